/*
 * Data binding for a layout with no bound views or variables. The constructor maps the root, tags
 * the root with this binding and calls invalidateAll, which sets dirtyFlags to 1 and requests a
 * rebind. executeBindings then only resets the flags to 0, so hasPendingBindings is true just
 * between those two steps.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvobex.R;

/**
 * Binding of recipe_row, which binds no view.
 */
public class RecipeRowBinding extends ViewDataBinding {
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  /**
   * Starts as -1, with all bits set, so the binding counts as pending even before the
   * constructor's invalidateAll runs.
   */
  public long dirtyFlags = -1L;

  static {
  }

  public RecipeRowBinding(final DataBindingComponent bindingComponent, final View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, viewIdMap));
  }

  private RecipeRowBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
    super(bindingComponent, root, 0);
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
