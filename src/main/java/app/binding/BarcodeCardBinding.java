/*
 * Binds a card screen whose root is a SwipeRefreshLayout holding two images, four text views and a
 * guideline, and exposes the refresh layout through its base class. The static map turns each
 * child view id into a slot in the array that mapBindings fills, with slot 0 being the root. The
 * constructor hands those slots to the base, marks itself as the root's binding and requests a
 * rebind. Afterwards only dirtyFlags changes: invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reads it, each under the object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telvobex.R;

public class BarcodeCardBinding extends SwipeRefreshBindingBase {
  /**
   * Slot numbers must stay below the count of 8 passed to mapBindings; index 0 is not listed
   * because it belongs to the root.
   */
  public static final SparseIntArray viewIdMap =
      new SparseIntArray();

  public long dirtyFlags = -1L;

  static {
    viewIdMap.put(R.id.card_image, 1);
    viewIdMap.put(R.id.barcode_image, 2);
    viewIdMap.put(R.id.cardNo_label, 3);
    viewIdMap.put(R.id.cardNo, 4);
    viewIdMap.put(R.id.current_point_balance_label, 5);
    viewIdMap.put(R.id.current_points, 6);
    viewIdMap.put(R.id.guideline, 7);
  }

  public BarcodeCardBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View
      root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdMap));
  }

  private BarcodeCardBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View
      _root, final Object[] bindings) {
    // Slot 2 comes first because the base takes the barcode image before the card image.
    super(bindingComponent, _root, 0, (android.widget.ImageView) bindings[2],(
        android.widget.ImageView) bindings[1],(android.widget.TextView) bindings[4],(
        android.widget.TextView) bindings[3],(android.widget.TextView) bindings[5],(
        android.widget.TextView) bindings[6],(androidx.constraintlayout.widget.Guideline) bindings[7],(
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]);
    this.swipeRefresh.setTag(null);
    _root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // A non-zero start keeps hasPendingBindings() true until executeBindings() clears it.
      dirtyFlags = 1L;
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
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
