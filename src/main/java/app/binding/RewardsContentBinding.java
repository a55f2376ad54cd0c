/*
 * Binds the rewards content view: a ConstraintLayout root holding a balance text, a redeem
 * message, a SwipeRefreshLayout and a RecyclerView in slots 1 to 4. Unlike RewardsFragmentBinding,
 * which uses the same ids, this binding keeps the root itself as the base's rootLayout field and
 * clears the root's layout tag through that field. Construction also tags the root with this
 * binding and requests a rebind. Its only state is dirtyFlags, set by invalidateAll and cleared by
 * executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telvobex.R;

public class RewardsContentBinding extends RewardsContentBindingBase {
  public static final SparseIntArray viewIdMap =
      new SparseIntArray();

  public long dirtyFlags = -1L;

  static {
    viewIdMap.put(R.id.current_points_balance_display, 1);
    viewIdMap.put(R.id.redeem_message, 2);
    viewIdMap.put(R.id.swipe_refresh_layout_rewards, 3);
    viewIdMap.put(R.id.myrewards_recycler_view, 4);
  }

  public RewardsContentBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View
      root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
  }

  private RewardsContentBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View
      _root, final Object[] bindings) {
    // Slot order for the base is 1, 4, 2, 0, 3: balance, list, message, root, refresh layout.
    super(bindingComponent, _root, 0, (android.widget.TextView) bindings[1],(
        androidx.recyclerview.widget.RecyclerView) bindings[4],(android.widget.TextView) bindings[2],(
        androidx.constraintlayout.widget.ConstraintLayout) bindings[0],(
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]);
    this.rootLayout.setTag(null);
    _root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // A non-zero start keeps hasPendingBindings() true until executeBindings() runs.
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
