/*
 * Base for bindings whose root is a SwipeRefreshLayout, keeping that layout as the public
 * swipeRefresh field. Two constructors, told apart by parameter types, serve the card screen (two
 * images, four texts, a guideline) and the redemption screen (two ConstraintLayouts, a list, two
 * texts). Both forward only the root and field count to ViewDataBinding and store no other view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class SwipeRefreshBindingBase extends ViewDataBinding {
  public final SwipeRefreshLayout swipeRefresh;

  public SwipeRefreshBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView barcodeImage, ImageView cardImage, TextView cardNo, TextView cardNoLabel,
      TextView currentPointBalanceLabel, TextView currentPoints, Guideline guideline,
      SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeRefresh = swipeRefresh;
  }

  public SwipeRefreshBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, RecyclerView myrewardsRecyclerView, TextView redeemMessage,
      ConstraintLayout rewardsRedemptionFragment, SwipeRefreshLayout swipeRefresh,
      TextView totalRewardsMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeRefresh = swipeRefresh;
  }
}
