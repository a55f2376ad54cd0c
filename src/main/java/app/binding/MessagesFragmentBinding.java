/*
 * Binds the messages screen: a ConstraintLayout root with an empty-state text, a
 * SwipeRefreshLayout and a RecyclerView, mapped to slots 1 to 3. The constructor passes the three
 * views to a base that accepts but does not keep them, tags the root with this binding and
 * requests a rebind. Besides the dirty-flag cycle it shares with the other bindings, it accepts
 * one variable: setVariable forwards id 3 to setViewModel with a cast.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.messages.async.MessagesViewModel;

import com.telvobex.R;

public class MessagesFragmentBinding extends MessagesFragmentBindingBase {
  public static final SparseIntArray viewIdMap =
      new SparseIntArray();

  public long dirtyFlags = -1L;

  static {
    viewIdMap.put(R.id.no_messages, 1);
    viewIdMap.put(R.id.swipe_refresh_layout_messages, 2);
    viewIdMap.put(R.id.messages_fragment_recycler_view, 3);
  }

  public MessagesFragmentBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View
      root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
  }

  private MessagesFragmentBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View
      _root, final Object[] bindings) {
    // The base wants the recycler view, then the text, then the refresh layout, so the slots go 3,
    // 1, 2.
    super(bindingComponent, _root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[3],(
        android.widget.TextView) bindings[1],(androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]);
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    _root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // Starts dirty, so hasPendingBindings() stays true until executeBindings().
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object variable, final int fieldId) {
    return false ;
  }

  @Override
  public void setViewModel(final MessagesViewModel viewModel) {
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any other id is refused with false; a non-null object that is not a MessagesViewModel,
    // passed under id 3, fails the cast with ClassCastException.
    if (variableId == 3) {
      setViewModel((MessagesViewModel) variable);
      return true;
    }
    return false;
  }
}
