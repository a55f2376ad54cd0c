/*
 * Binds a reward row made of an image and an offer text in a ConstraintLayout root. mapBindings
 * returns three slots, the root at 0, the image at 1 and the offer at 2, and the two children go
 * to the base's public fields. Construction tags the root and requests a rebind; the only later
 * state is dirtyFlags, set by invalidateAll and cleared by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telvobex.R;

public class RewardItemBinding extends RewardItemBindingBase {
  public static final SparseIntArray viewIdMap =
      new SparseIntArray();

  public long dirtyFlags = -1L;

  static {
    viewIdMap.put(R.id.reward_image, 1);
    viewIdMap.put(R.id.reward_offer, 2);
  }

  public RewardItemBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
  }

  private RewardItemBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View
      _root, final Object[] bindings) {
    super(bindingComponent, _root, 0, (android.widget.ImageView) bindings[1],(
        android.widget.TextView) bindings[2]);
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    _root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // 2 stays set until the first executeBindings(), so hasPendingBindings() is true until then.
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

  /**
   * With a local field count of 0 passed to the base, no observable is tracked, so there is never
   * a change to report.
   */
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
