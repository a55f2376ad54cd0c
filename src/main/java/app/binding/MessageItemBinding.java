/*
 * Binds a message row: a ConstraintLayout root with title, content, date and status-dot views,
 * which mapBindings places in slots 1 to 4 and the constructor passes on to the base's public
 * fields. Construction tags the root with this binding and requests a rebind. dirtyFlags is the
 * only state: invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it,
 * each under the object's lock. No variables or observable fields are bound, so setVariable and
 * onFieldChange always return false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telvobex.R;

public class MessageItemBinding extends MessageItemBindingBase {
  public static final SparseIntArray viewIdMap =
      new SparseIntArray();

  public long dirtyFlags = -1L;

  static {
    viewIdMap.put(R.id.message_title, 1);
    viewIdMap.put(R.id.message_content, 2);
    viewIdMap.put(R.id.message_date, 3);
    viewIdMap.put(R.id.message_dot_status, 4);
  }

  public MessageItemBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View
      root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
  }

  private MessageItemBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View
      _root, final Object[] bindings) {
    // Slots are reordered to the base's parameter order: content 2, date 3, dot 4, then title 1.
    super(bindingComponent, _root, 0, (android.widget.TextView) bindings[2],(
        android.widget.TextView) bindings[3],(android.widget.ImageView) bindings[4],(
        android.widget.TextView) bindings[1]);
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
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
