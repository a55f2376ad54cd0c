/*
 * Data binding that exposes seven views of a store row by id and sets none of them itself, leaving
 * their content to the code that holds the binding. The static id map assigns each view a slot,
 * and the constructor casts the mapped slots into typed fields. invalidateAll and executeBindings
 * only raise and clear the pending flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvobex.R;

/**
 * Binding of storelocation_row: a store's name, address lines, distance, open/closed status and home-store marks.
 */
public class StoreLocationRowBinding extends ViewDataBinding {
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  public final TextView storeName;

  public final TextView addressLine1;

  public final TextView addressLine2;

  public final TextView distance;

  public final Button statusButton;

  public final ImageView homeStoreSelected;

  public final ImageView homeStoreUnselected;

  public long dirtyFlags = -1L;

  static {
    // Slots run 1 to 7 in the same order as the field assignments in the private constructor.
    viewIdMap.put(R.id.store_name, 1);
    viewIdMap.put(R.id.address_line1, 2);
    viewIdMap.put(R.id.address_line2, 3);
    viewIdMap.put(R.id.distance, 4);
    viewIdMap.put(R.id.status_button, 5);
    viewIdMap.put(R.id.home_store_selected, 6);
    viewIdMap.put(R.id.home_store_unselected, 7);
  }

  public StoreLocationRowBinding(final DataBindingComponent bindingComponent, final View root) {
    // 8 is the array length, one above the highest slot, so index 7 is valid.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdMap));
  }

  private StoreLocationRowBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
    super(bindingComponent, root, 0);
    // Each cast must match the view's type in the layout. A view of another type, for example an
    // ImageView in status_button's place, throws ClassCastException here.
    this.storeName = (TextView) bindings[1];
    this.addressLine1 = (TextView) bindings[2];
    this.addressLine2 = (TextView) bindings[3];
    this.distance = (TextView) bindings[4];
    this.statusButton = (Button) bindings[5];
    this.homeStoreSelected = (ImageView) bindings[6];
    this.homeStoreUnselected = (ImageView) bindings[7];
    root.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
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
      return dirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object variable, final int fieldId) {
    return false;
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
