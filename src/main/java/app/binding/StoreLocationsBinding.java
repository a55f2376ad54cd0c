/*
 * Binds the store-locations screen: a ConstraintLayout root with an empty-state text, a
 * SwipeRefreshLayout and a RecyclerView in slots 1 to 3. These go to the three-view constructor of
 * RecyclerFragmentBindingBase, which keeps none of them. Construction clears the root's layout
 * tag, tags the root with this binding and requests a rebind. Later only dirtyFlags changes:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reads it under the same lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telvobex.R;

public class StoreLocationsBinding extends RecyclerFragmentBindingBase {
  public static final SparseIntArray viewIdMap =
      new SparseIntArray();

  public long dirtyFlags = -1L;

  static {
    viewIdMap.put(R.id.no_data, 1);
    viewIdMap.put(R.id.swipe_refresh_layout_store_locations, 2);
    viewIdMap.put(R.id.store_locations_fragment_recycler_view, 3);
  }

  public StoreLocationsBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View
      root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
  }

  private StoreLocationsBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View
      _root, final Object[] bindings) {
    // Slots go 1, 3, 2 because the base takes the text, then the list, then the refresh layout.
    super(bindingComponent, _root, 0, (android.widget.TextView) bindings[1],(
        androidx.recyclerview.widget.RecyclerView) bindings[3],(
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]);
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    _root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // Non-zero, so hasPendingBindings() reports pending work until executeBindings().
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
