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
public abstract class PointsHeaderBindingBase extends ViewDataBinding {
  public HomeViewModel viewModel;

  public final TextView balanceText;

  public PointsHeaderBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView balanceText, ImageView ivMessages, ImageView ivRecipes, ImageView ivScan,
      ImageView ivSettings, TextView textView, TextView textView2, TextView textView4,
      TextView textView5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceText = balanceText;
  }

  /**
   * The subclass stores the model and marks its flag dirty.
   */
  public abstract void setViewModel(HomeViewModel viewModel);
}
