/*
 * Data binding that exposes three views of a settings row by id and binds no data to them. The
 * static id map tells mapBindings which slot of the result array each view goes into. The
 * constructor copies those slots into final fields, and the dirty-flag methods only track whether
 * a rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvobex.R;

/**
 * Binding of settings_row: a row's title and content, and the push-notification indicator.
 */
public class SettingsRowBinding extends ViewDataBinding {
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  public final TextView title;

  public final TextView content;

  public final View indicator;

  public long dirtyFlags = -1L;

  static {
    // Slots 1 to 3 match the casts in the private constructor, so changing a slot number here
    // needs the same change there.
    viewIdMap.put(R.id.title, 1);
    viewIdMap.put(R.id.content, 2);
    viewIdMap.put(R.id.indicator, 3);
  }

  public SettingsRowBinding(final DataBindingComponent bindingComponent, final View root) {
    // 4 is the array length, one more than the highest slot in viewIdMap.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
  }

  private SettingsRowBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
    super(bindingComponent, root, 0);
    this.title = (TextView) bindings[1];
    this.content = (TextView) bindings[2];
    this.indicator = (View) bindings[3];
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
