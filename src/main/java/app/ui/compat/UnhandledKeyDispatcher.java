/*
 * Routes key events that the normal view hierarchy did not consume on platform versions before API
 * 28; on later versions it defers to the platform. handleUnhandledKey tracks, in a view tag, which
 * view should receive the matching key-up for each key code. dispatchKeyEvent walks an activity's
 * or dialog's own key handling before falling back. Reflection handles for the action bar's
 * menu-key hook and the dialog's key listener are looked up once and cached in static fields.
 */
package app.ui.compat;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.core.view.ViewCompat;

import com.telvobex.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UnhandledKeyDispatcher {
    /**
     * Cached reflective lookups; the checked flags stay true even when a lookup fails, so a
     * missing method or field is never searched for twice.
     */
    public static Method onMenuKeyEventMethod;
    public static boolean menuKeyChecked;
    public static Field dialogOnKeyListenerField;
    public static boolean dialogListenerChecked;

    public static boolean handleUnhandledKey(View view, KeyEvent keyEvent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Just trust the implementation for API 28+
            return false;
        }

        // The state for this view lives in a view tag and is created lazily on first use.
        ViewHelper.UnhandledKeyTag unhandledKeyTag =
                (ViewHelper.UnhandledKeyTag) view.getTag(R.id.tag_unhandled_key_event_manager);
        if (unhandledKeyTag == null) {
            unhandledKeyTag = new ViewHelper.UnhandledKeyTag();
            view.setTag(R.id.tag_unhandled_key_event_manager, unhandledKeyTag);
        }

        // The same event is only processed once
        WeakReference<KeyEvent> lastEventRef = unhandledKeyTag.lastDispatchedEvent;
        // The comparison is by identity, so only the very same KeyEvent object is skipped, not an
        // equal copy.
        if (lastEventRef != null && lastEventRef.get() == keyEvent) {
            return false;
        }
        unhandledKeyTag.lastDispatchedEvent = new WeakReference<>(keyEvent);

        WeakReference<View> pendingViewRef = null;
        if (unhandledKeyTag.viewsByKey == null) {
            unhandledKeyTag.viewsByKey = new SparseArray<>();
        }
        final SparseArray<WeakReference<View>> viewsByKey = unhandledKeyTag.viewsByKey;
        // On key-up the entry for this key code is removed as it is read, so a later press of the
        // same key starts with no stale target.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            int index = viewsByKey.indexOfKey(keyEvent.getKeyCode());
            if (index >= 0) {
                pendingViewRef = viewsByKey.valueAt(index);
                viewsByKey.removeAt(index);
            }
        }
        if (pendingViewRef == null) {
            pendingViewRef = viewsByKey.get(keyEvent.getKeyCode());
        }
        if (pendingViewRef == null) {
            return false;
        }

        final View pendingView = pendingViewRef.get();
        if (pendingView != null && ViewCompat.isAttachedToWindow(pendingView)) {
            unhandledKeyTag.dispatchUnhandled(pendingView, keyEvent);
        }
        // Returns true even when the recorded view is gone or detached, treating the event as
        // claimed so it is not dispatched further.
        return true;
    }

    public static boolean dispatchKeyEvent(FallbackKeyHandler fallbackKeyRunnable, View reverseTabFocus, Window.Callback callback, KeyEvent keyEvent) {
        if (fallbackKeyRunnable == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Use native Android P implementation when available
            return fallbackKeyRunnable.onFallbackKey(keyEvent);
        }
        if (callback instanceof Activity) {
            final Activity activity = (Activity) callback;
            activity.onUserInteraction();
            final Window window = activity.getWindow();
            if (window.hasFeature(Window.FEATURE_ACTION_BAR)) {
                final ActionBar actionBar = activity.getActionBar();
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MENU && actionBar != null) {
                    // The lookup runs on the first menu key seen with an action bar, using the
                    // class of that action bar instance.
                    if (!menuKeyChecked) {
                        try {
                            onMenuKeyEventMethod = actionBar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                        } catch (NoSuchMethodException e) {
                            // Ignore
                        }
                        menuKeyChecked = true;
                    }
                    if (onMenuKeyEventMethod != null) {
                        try {
                            // If the hook reports the key as unhandled or throws, dispatch
                            // continues to the window below.
                            boolean handled = (Boolean) onMenuKeyEventMethod.invoke(actionBar, keyEvent);
                            if (handled) {
                                return true;
                            }
                        } catch (IllegalAccessException e) {
                            // Ignore
                        } catch (InvocationTargetException e) {
                            // Ignore
                        }
                    }
                }
            }
            if (!window.superDispatchKeyEvent(keyEvent)) {
                final View decor = window.getDecorView();
                // When the window did not consume the event, the decor view's unhandled-key path
                // gets it first, then KeyEvent.dispatch with the activity as receiver and the
                // decor's dispatcher state.
                return ViewHelper.dispatchUnhandled(decor, keyEvent) || (keyEvent.dispatch(activity, decor != null ? decor.getKeyDispatcherState() : null, activity));
            }
            return true;
        }
        if (callback instanceof Dialog) {
            final Dialog dialog = (Dialog) callback;
            if (!dialogListenerChecked) {
                try {
                    // Reads the dialog's private key listener field by reflection; if the field
                    // cannot be found, the listener step is skipped.
                    dialogOnKeyListenerField = Dialog.class.getDeclaredField("mOnKeyListener");
                    dialogOnKeyListenerField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                    // Ignore
                }
                dialogListenerChecked = true;
            }
            DialogInterface.OnKeyListener keyListener = null;
            if (dialogOnKeyListenerField != null) {
                try {
                    keyListener = (DialogInterface.OnKeyListener) dialogOnKeyListenerField.get(dialog);
                } catch (IllegalAccessException e) {
                    // Ignore
                }
            }
            // A key listener that returns true consumes the event outright; otherwise the dialog's
            // window and decor view get the same treatment as an activity's.
            if (keyListener == null || !keyListener.onKey(dialog, keyEvent.getKeyCode(), keyEvent)) {
                final Window window = dialog.getWindow();
                if (!window.superDispatchKeyEvent(keyEvent)) {
                    final View decor = window.getDecorView();
                    return ViewHelper.dispatchUnhandled(decor, keyEvent) || (keyEvent.dispatch(dialog, decor != null ? decor.getKeyDispatcherState() : null, dialog));
                }
            }
            return true;
        }
        // Any other callback tries the given focus view's unhandled path, then the fallback
        // handler.
        return (reverseTabFocus != null && ViewHelper.dispatchUnhandled(reverseTabFocus, keyEvent)) || fallbackKeyRunnable.onFallbackKey(keyEvent);
    }

    public interface FallbackKeyHandler {

        boolean onFallbackKey(KeyEvent event);
    }
}
