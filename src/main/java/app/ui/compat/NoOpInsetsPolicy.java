/*
 * Provides a shared singleton receive-content behavior whose callback hands back the very
 * ContentInfoCompat object it received, consuming none of it.
 */
package app.ui.compat;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;

/**
 * An insets policy which returns its input unchanged.
 */
public final class NoOpInsetsPolicy implements OnReceiveContentViewBehavior {
    public static final NoOpInsetsPolicy instance = new NoOpInsetsPolicy();

    @Override
    public final ContentInfoCompat onReceiveContent(ContentInfoCompat insets) {
        return insets;
    }
}
