/*
 * Binds the home screen's layout to a HomeViewModel and keeps only the message badge in sync: the
 * badge shows the count as text and is hidden at zero. The constructor maps the layout's views
 * into slots, marks the binding dirty and asks for a rebind. setViewModel and onFieldChange set
 * bits in dirtyFlags, and executeBindings takes and clears those bits under the lock, reads the
 * badge LiveData again and updates the text view. Bit 1 marks a new badge value and bit 2 a new
 * view model.
 */
package app.binding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.clicks.HomeViewModel;

import com.telvobex.R;


/**
 * The base class holds the view fields and the viewModel field that this class reads.
 */
public class HomeFragmentBinding extends HomeFragmentBindingBase {
  /**
   * Only slots 2 to 9 are listed here. messageBadgeView is still read from bindings[1].
   */
  public static final SparseIntArray viewIdMap =
      new SparseIntArray();

  /**
   * Starts as -1, with every bit set, until the constructor replaces it with the initial-bind bit.
   * It is read and written only under this object's lock.
   */
  public long dirtyFlags = -1L;

  static {
    // Each id maps a view to its index in the bindings array that mapBindings fills; those slots
    // are then cast and handed to the base class.
    viewIdMap.put(R.id.iv_messages, 2);
    viewIdMap.put(R.id.iv_recipes, 3);
    viewIdMap.put(R.id.iv_scan, 4);
    viewIdMap.put(R.id.iv_settings, 5);
    viewIdMap.put(R.id.textView, 6);
    viewIdMap.put(R.id.textView2, 7);
    viewIdMap.put(R.id.textView4, 8);
    viewIdMap.put(R.id.textView5, 9);
  }

  public HomeFragmentBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View
      root) {
    // 10 is the size of the bindings array, one slot for each view from 0 to 9.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIdMap));
  }

  private HomeFragmentBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View
      _root, final Object[] bindings) {
    // Local field count 1: the badge LiveData is observed as local field 0.
    super(bindingComponent, _root, 1, (android.widget.TextView) bindings[1],(
        android.widget.ImageView) bindings[2],(android.widget.ImageView) bindings[3],(
        android.widget.ImageView) bindings[4],(android.widget.ImageView) bindings[5],(
        android.widget.TextView) bindings[6],(android.widget.TextView) bindings[7],(
        android.widget.TextView) bindings[8],(android.widget.TextView) bindings[9]);
    // The tags the layout used to find these views are cleared once the views are bound, and the
    // root then carries this binding under R.id.dataBinding.
    this.messageBadgeView.setTag(null);
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    _root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // 4 is the initial-bind bit. Together with 1 (badge) and 2 (view model) it makes up mask
      // 0x7.
      dirtyFlags = 4L;
    }
    // The first pass is only scheduled here, so the badge appears after executeBindings runs.
    requestRebind();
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
    boolean changed = false;
    // Only local field 0, the badge LiveData, is handled. Any other id reports no change.
    if (localFieldId != 0) {
      return false;
    }
    LiveData messageBadge = (LiveData) variable;
    // Only field id 0 sets badge bit 0x1. Other field ids return false.
    if (fieldId == 0) {
      synchronized(this) {
        // The new value itself is not stored; executeBindings reads it again from the view model's
        // LiveData on the next pass.
        dirtyFlags |= 0x1L;
        changed = true;
      }
    }
    return changed;
  }

  @Override
  public void setViewModel(final HomeViewModel viewModel) {
    // Bit 0x2 makes the next executeBindings() re-read messageBadge from the new model.
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    // The callback list is read under the lock but invoked outside it. A null list skips
    // notifying.
    notifyPropertyChanged(3);
    // requestRebind schedules a pass rather than running one, so several changes made before that
    // pass share one executeBindings.
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared under one lock. Changes that arrive during this pass set
    // fresh bits for the next pass.
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    HomeViewModel viewModel = this.viewModel;
    // Any of bits 1, 2 or 4 forces a re-read of the badge. For example, 0x2 from setViewModel
    // gives mask 0x2.
    long dirtyMask = dirtyFlags & 0x7L;
    String messageBadgeText = null;
    boolean textChanged = true;
    int viewModelMessageBadgeAndroidViewVisibility;

    if (dirtyMask != 0L) {
      LiveData<Integer> messageBadge;
      // A null view model is handled like a null badge.
      if (viewModel != null) {
        messageBadge = viewModel.messageBadge;
      } else {
        messageBadge = null;
      }
      // observe the badge LiveData as local field 0
      updateLiveDataRegistration(0, messageBadge);

      Integer messageBadgeValue;
      if (messageBadge != null) {
        // getValue returns the last value set, or null if the LiveData has none yet.
        messageBadgeValue = messageBadge.getValue();
      } else {
        messageBadgeValue = null;
      }
      int messageBadgeCount;
      // A null value counts as 0 and leaves the text null.
      if (messageBadgeValue != null) {
        messageBadgeText = messageBadgeValue.toString();
        messageBadgeCount = messageBadgeValue;
      } else {
        messageBadgeCount = 0;
      }
      // A zero count hides the text view. For example, value 3 gives text "3" and VISIBLE.
      boolean messageBadgeEmpty = messageBadgeCount == 0;
      if (dirtyMask != 0L) {
        // Bits 16 and 8 lie outside mask 0x7 and are not checked again in this method.
        dirtyFlags |= (messageBadgeEmpty) ? 16L : 8L;
      }
      // For example, a value of 0 gives text "0" but GONE, and a null value gives null text and
      // also GONE.
      viewModelMessageBadgeAndroidViewVisibility = ((messageBadgeEmpty) ? (View.GONE) : (View.VISIBLE));
    } else {
      // Only reached when no bit in 0x7 is set, and in that case the views are not touched below.
      viewModelMessageBadgeAndroidViewVisibility = View.VISIBLE;
    }

    // Uses the same mask as above, so the view is touched only on passes where the badge was read
    // again.
    if ((dirtyFlags & 0x7L) != 0) {
      TextView messageBadgeView = this.messageBadgeView;
      CharSequence oldText = messageBadgeView.getText();
      // Skips the update when both are the same reference, or when null would replace text that is
      // already empty.
      if (messageBadgeText != oldText && (messageBadgeText != null || oldText.length() != 0)) {
        // A Spanned is compared with equals, while a plain String goes through the character loop
        // below.
        if ((Object) messageBadgeText instanceof Spanned) {
          if (!messageBadgeText.equals(oldText)) {
            messageBadgeView.setText(messageBadgeText);
          }
        } else {
          // only set the text when its characters differ
          compare: {
            // Null never matches non-null. Equal length with equal characters leaves textChanged
            // false.
            if ((messageBadgeText == null) == (oldText == null)) {
              if (messageBadgeText != null) {
                // For example, old text "3" and new text "3" match in length and characters, so
                // the text is left as it is; "3" against "12" differ in length, so the new text is
                // set.
                int length = messageBadgeText.length();
                if (length == oldText.length()) {
                  for (int index = 0; index < length; index++) {
                    if (messageBadgeText.charAt(index) != oldText.charAt(index)) {
                      break compare;
                    }
                  }
                  textChanged = false;
                }
              } else {
                textChanged = false;
              }
            }
          }
          if (textChanged) {
            messageBadgeView.setText(messageBadgeText);
          }
        }
      }
      // Visibility is applied on every such pass, even when the text did not change.
      this.messageBadgeView.setVisibility(viewModelMessageBadgeAndroidViewVisibility);
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Resets the flags to the initial-bind bit alone, which falls inside mask 0x7, so the next
      // pass reads and applies the badge again.
      dirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // 3 is the same id that setViewModel passes to notifyPropertyChanged; any other id is refused
    // with false.
    if (variableId == 3) {
      setViewModel((HomeViewModel) variable);
      return true;
    }
    return false;
  }
}
