/*
 * Base for the messages screen binding: the constructor takes the screen's three views but
 * forwards only the root and field count to ViewDataBinding, and subclasses must supply
 * setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.messages.async.MessagesViewModel;

public abstract class MessagesFragmentBindingBase extends ViewDataBinding {
  public MessagesFragmentBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView messagesFragmentRecyclerView, TextView noMessages,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(MessagesViewModel viewModel);
}
