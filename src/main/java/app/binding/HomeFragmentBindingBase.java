/*
 * Abstract data-binding base for a home screen header. The constructor passes the binding
 * component, root and local field count to ViewDataBinding, and a subclass completes the binding
 * by implementing setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.clicks.HomeViewModel;

/**
 * Base for the points header. It keeps the view model and the one bound text view and discards the
 * other views passed in.
 */
public abstract class HomeFragmentBindingBase extends ViewDataBinding {
  /**
   * Public and mutable because the subclass's setViewModel writes it after construction. It stays
   * null until that call.
   */
  public HomeViewModel viewModel;

  public final TextView messageBadgeView;

  public HomeFragmentBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messageBadgeView, ImageView ivMessages, ImageView ivRecipes, ImageView ivScan,
      ImageView ivSettings, TextView textView, TextView textView2, TextView textView4,
      TextView textView5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageBadgeView = messageBadgeView;
  }

  /**
   * The subclass stores the model and marks its flag dirty.
   */
  public abstract void setViewModel(HomeViewModel viewModel);
}
