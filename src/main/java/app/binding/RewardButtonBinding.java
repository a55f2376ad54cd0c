/*
 * Binds a single MaterialButton inside a ConstraintLayout root: mapBindings fills two slots, the
 * root at 0 and the button at 1, and the button becomes the base's public field. The constructor
 * tags the root with this binding and requests a rebind. After that, dirtyFlags alone carries
 * state: it is set by invalidateAll, cleared by executeBindings and read by hasPendingBindings
 * under the same lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telvobex.R;

public class RewardButtonBinding extends RewardButtonBindingBase {
  public static final SparseIntArray viewIdMap =
      new SparseIntArray();

  public long dirtyFlags = -1L;

  static {
    viewIdMap.put(R.id.reward_btn, 1);
  }

  public RewardButtonBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View
      root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIdMap));
  }

  private RewardButtonBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View
      _root, final Object[] bindings) {
    super(bindingComponent, _root, 0, (com.google.android.material.button.MaterialButton) bindings[1]);
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    // Tagging the root under R.id.dataBinding lets the data-binding library find this object again
    // from the view.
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
