/*
 * Lets a ViewPager hand window insets to each of its pages. The pager applies the insets to itself
 * first. If anything is left, the same insets go to every child, and the pager reports back, per
 * side, the smallest amount any child left unconsumed.
 */
package app.pager;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

public class PagerInsetsListener implements OnApplyWindowInsetsListener {
    public final ViewPager pager;
    /**
     * Overwritten at the start of every call, so no values carry over, but sharing one rect means
     * calls must not overlap.
     */
    public final Rect insetsRect;

    public PagerInsetsListener(ViewPager pager) {
        this.pager = pager;
        this.insetsRect = new Rect();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(view, insets);
        // When the pager's own handling used up the insets, the children get nothing and the
        // result passes through unchanged.
        if (applied.isConsumed()) {
            return applied;
        } else {
            Rect rect = this.insetsRect;
            rect.left = applied.getSystemWindowInsetLeft();
            rect.top = applied.getSystemWindowInsetTop();
            rect.right = applied.getSystemWindowInsetRight();
            rect.bottom = applied.getSystemWindowInsetBottom();

            // Each side shrinks to the smallest inset left over by any child.
            int childCount = this.pager.getChildCount();
            for(int i = 0; i < childCount; ++i) {
                // Every child receives the pager's remaining insets, not what the previous child
                // left. With top 48 remaining and children returning 48 and 0, the reported top is
                // 0.
                WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(this.pager.getChildAt(i), applied);
                rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left);
                rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top);
                rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right);
                rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom);
            }

            return applied.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
        }
    }
}
