/*
 * Binds the settings screen, a ConstraintLayout root with one RecyclerView. mapBindings fills two
 * slots, and the list in slot 1 goes to the single-argument constructor of
 * RecyclerFragmentBindingBase, which keeps nothing. The constructor clears the root's layout tag,
 * tags the root with this binding and requests a rebind. dirtyFlags is the only state:
 * invalidateAll sets it to 1 and requests a rebind, executeBindings resets it to 0, and
 * hasPendingBindings reports whether it is non-zero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telvobex.R;

public class SettingsFragmentBinding extends RecyclerFragmentBindingBase {
  public static final SparseIntArray viewIdMap =
      new SparseIntArray();

  public long dirtyFlags = -1L;

  static {
    viewIdMap.put(R.id.settings_fragment_recycler_view, 1);
  }

  public SettingsFragmentBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View
      root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIdMap));
  }

  private SettingsFragmentBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View
      _root, final Object[] bindings) {
    super(bindingComponent, _root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[1]);
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    _root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // Starts at 1 rather than 2. Any non-zero value keeps hasPendingBindings() true until executeBindings().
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

  /**
   * No layout variables exist, so every id is refused with false.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }
}
