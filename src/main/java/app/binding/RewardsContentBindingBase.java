/*
 * Base for the rewards content binding that keeps only the root ConstraintLayout as a public final
 * field; the balance text, list, message and refresh layout are accepted by the constructor but
 * not stored.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RewardsContentBindingBase extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public RewardsContentBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      TextView currentPointsBalanceDisplay, RecyclerView myrewardsRecyclerView,
      TextView redeemMessage, ConstraintLayout rootLayout, SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
