/*
 * Binds the redemption screen, whose root at slot 0 is a SwipeRefreshLayout, with two
 * ConstraintLayouts, two messages and a RecyclerView in slots 1 to 5. The constructor feeds these
 * views to the second constructor of SwipeRefreshBindingBase, which keeps only the refresh layout.
 * It then clears that layout's tag through the stored field, tags the root with this binding and
 * requests a rebind. Afterwards only dirtyFlags changes, under the object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telvobex.R;

public class RewardsRedemptionBinding extends SwipeRefreshBindingBase {
  public static final SparseIntArray viewIdMap =
      new SparseIntArray();

  public long dirtyFlags = -1L;

  static {
    viewIdMap.put(R.id.rewards_redemption_fragment, 1);
    viewIdMap.put(R.id.total_rewards_message, 2);
    viewIdMap.put(R.id.redeem_message, 3);
    viewIdMap.put(R.id.constraintLayout, 4);
    viewIdMap.put(R.id.myrewards_recycler_view, 5);
  }

  public RewardsRedemptionBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View
      root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIdMap));
  }

  private RewardsRedemptionBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View
      _root, final Object[] bindings) {
    // Slots go 4, 5, 3, 1, 0, 2 to match the base's order: constraintLayout, list, redeem message,
    // rewards_redemption_fragment layout, refresh layout, total message.
    super(bindingComponent, _root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[4],(
        androidx.recyclerview.widget.RecyclerView) bindings[5],(android.widget.TextView) bindings[3],(
        androidx.constraintlayout.widget.ConstraintLayout) bindings[1],(
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0],(
        android.widget.TextView) bindings[2]);
    this.swipeRefresh.setTag(null);
    _root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // A non-zero start keeps hasPendingBindings() true until executeBindings().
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
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
