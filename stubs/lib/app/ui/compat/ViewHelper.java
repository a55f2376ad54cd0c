// Stand-in for androidx.core ViewCompat's package-private UnhandledKeyEventManager and dispatchUnhandledKeyEventBeforeCallback: key events nothing handled go to the views' OnUnhandledKeyEventListenerCompat listeners.
package app.ui.compat;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.telvobex.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ViewHelper {
    private ViewHelper() {
    }

    /** Offers the event to the listeners under root, deepest and last-added first; true if one took it. */
    public static boolean dispatchUnhandled(View root, KeyEvent event) {
        UnhandledKeyTag tag = (UnhandledKeyTag) root.getTag(R.id.tag_unhandled_key_event_manager);
        if (tag == null) {
            tag = new UnhandledKeyTag();
            root.setTag(R.id.tag_unhandled_key_event_manager, tag);
        }
        View consumer = tag.dispatchInOrder(root, event);
        // The view that took a key-down also gets its key-up (see UnhandledKeyDispatcher).
        if (consumer != null && event.getAction() == KeyEvent.ACTION_DOWN
                && !KeyEvent.isModifierKey(event.getKeyCode())) {
            if (tag.viewsByKey == null) {
                tag.viewsByKey = new SparseArray<>();
            }
            tag.viewsByKey.put(event.getKeyCode(), new WeakReference<>(consumer));
        }
        return consumer != null;
    }

    /** The per-view state: the last event seen and the view that took each key code. */
    public static final class UnhandledKeyTag {
        /**
         * Nothing here reads this field or viewsByKey; unlike androidx, whose manager routes a
         * key-up to the view that took its key-down, this stub does not.
         */
        public WeakReference<KeyEvent> lastDispatchedEvent;
        public SparseArray<WeakReference<View>> viewsByKey;

        /**
         * Unlike androidx, which descends only into views known to hold listeners, this visits
         * every view in the tree.
         */
        View dispatchInOrder(View view, KeyEvent event) {
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = group.getChildCount() - 1; i >= 0; --i) {
                    View consumer = dispatchInOrder(group.getChildAt(i), event);
                    if (consumer != null) {
                        return consumer;
                    }
                }
            }
            return dispatchUnhandled(view, event) ? view : null;
        }

        /** Calls the view's listeners, last added first, until one returns true. */
        @SuppressWarnings("unchecked")
        public boolean dispatchUnhandled(View view, KeyEvent event) {
            ArrayList<ViewCompat.OnUnhandledKeyEventListenerCompat> listeners =
                    (ArrayList<ViewCompat.OnUnhandledKeyEventListenerCompat>) view.getTag(R.id.tag_unhandled_key_listeners);
            if (listeners != null) {
                for (int i = listeners.size() - 1; i >= 0; --i) {
                    if (listeners.get(i).onUnhandledKeyEvent(view, event)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
