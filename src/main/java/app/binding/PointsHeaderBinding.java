package app.binding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.ui.clicks.HomeViewModel;

import com.telvobex.R;

import java.lang.ref.ReferenceQueue;

public class PointsHeaderBinding extends PointsHeaderBindingBase {
  /**
   * Only slots 2 to 9 are listed here. balanceText is still read from bindings[1].
   */
  public static final SparseIntArray viewIdMap =
      new SparseIntArray();

  public long dirtyFlags = -1L;

  static {
    viewIdMap.put(R.id.iv_messages, 2);
    viewIdMap.put(R.id.iv_recipes, 3);
    viewIdMap.put(R.id.iv_scan, 4);
    viewIdMap.put(R.id.iv_settings, 5);
    viewIdMap.put(R.id.textView, 6);
    viewIdMap.put(R.id.textView2, 7);
    viewIdMap.put(R.id.textView4, 8);
    viewIdMap.put(R.id.textView5, 9);
  }

  public PointsHeaderBinding(final androidx.databinding.e_2 bindingComponent, final View
      root) {
    this(bindingComponent, root, ViewDataBinding.g(bindingComponent, root, 10, viewIdMap));
  }

  private PointsHeaderBinding(final androidx.databinding.e_2 bindingComponent, final View
      _root, final Object[] bindings) {
    // Local field count 1: the badge LiveData is observed as local field 0.
    super(bindingComponent, _root, 1, (android.widget.TextView) bindings[1],(
        android.widget.ImageView) bindings[2],(android.widget.ImageView) bindings[3],(
        android.widget.ImageView) bindings[4],(android.widget.ImageView) bindings[5],(
        android.widget.TextView) bindings[6],(android.widget.TextView) bindings[7],(
        android.widget.TextView) bindings[8],(android.widget.TextView) bindings[9]);
    this.balanceText.setTag(null);
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    _root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // 4 is the initial-bind bit. Together with 1 (badge) and 2 (view model) it makes up mask
      // 0x7.
      dirtyFlags = 4L;
    }
    j();
  }

  @Override
  public boolean d() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean h(final int localFieldId, final Object variable, final int fieldId) {
    boolean changed = false;
    // Only local field 0, the badge LiveData, is handled. Any other id reports no change.
    if (localFieldId != 0) {
      return false;
    }
    LiveData messageBadge = (LiveData) variable;
    // Only field id 0 sets badge bit 0x1. Other field ids return false.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
        changed = true;
      }
    }
    return changed;
  }

  @Override
  public void setViewModel(final HomeViewModel viewModel) {
    // Bit 0x2 makes the next b() re-read messageBadge from the new model.
    this.viewModel = viewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    // The callback list is read under the lock but invoked outside it. A null list skips
    // notifying.
    notify: {
      androidx.databinding.b_2 callbacks;
      synchronized(this) {
        callbacks = this.a;
        if (callbacks == null) {
          break notify;
        }
      }
      callbacks.b(this, 3, null);
    }
    j();
  }

  @Override
  public void b() {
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
      this.m = true;
      register: {
        try {
          if (messageBadge == null) {
            androidx.databinding.j_2 listener = this.d[0];
            if (listener != null) {
              listener.a();
            }
          } else {
            androidx.databinding.j_2[] observers = this.d;
            androidx.databinding.j_2 listener = observers[0];
            if (listener != null) {
              // If the same LiveData is already registered in slot 0, registration is skipped.
              if (listener.c == messageBadge) {
                break register;
              }
              androidx.databinding.j_2 current = observers[0];
              if (current != null) {
                current.a();
              }
            }
            androidx.databinding.j_2 current = this.d[0];
            // The slot 0 listener is created on the first non-null badge and reused afterwards.
            if (current == null) {
              ReferenceQueue<ViewDataBinding> queue = ViewDataBinding.p;
              current = new ViewDataBinding.e_2(this, 0, queue).r;
              this.d[0] = current;
              androidx.lifecycle.p_2 lifecycleOwner = this.k;
              if (lifecycleOwner != null) {
                current.a.c(lifecycleOwner);
              }
            }
            current.a();
            current.c = messageBadge;
            current.a.b(messageBadge);
          }
        } finally {
          // The flag set before the try is cleared even if registration throws.
          this.m = false;
        }
      }

      Integer messageBadgeValue;
      if (messageBadge != null) {
        messageBadgeValue = messageBadge.d();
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
      viewModelMessageBadgeAndroidViewVisibility = ((messageBadgeEmpty) ? (View.GONE) : (View.VISIBLE));
    } else {
      // Only reached when no bit in 0x7 is set, and in that case the views are not touched below.
      viewModelMessageBadgeAndroidViewVisibility = View.VISIBLE;
    }

    if ((dirtyFlags & 0x7L) != 0) {
      TextView balanceText = this.balanceText;
      CharSequence oldText = balanceText.getText();
      // Skips the update when both are the same reference, or when null would replace text that is
      // already empty.
      if (messageBadgeText != oldText && (messageBadgeText != null || oldText.length() != 0)) {
        if ((Object) messageBadgeText instanceof Spanned) {
          if (!messageBadgeText.equals(oldText)) {
            balanceText.setText(messageBadgeText);
          }
        } else {
          // only set the text when its characters differ
          compare: {
            // Null never matches non-null. Equal length with equal characters leaves textChanged
            // false.
            if ((messageBadgeText == null) == (oldText == null)) {
              if (messageBadgeText != null) {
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
            balanceText.setText(messageBadgeText);
          }
        }
      }
      // Visibility is applied on every such pass, even when the text did not change.
      this.balanceText.setVisibility(viewModelMessageBadgeAndroidViewVisibility);
    }
  }
}
