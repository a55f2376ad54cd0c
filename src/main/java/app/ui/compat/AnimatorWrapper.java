/*
 * Drives a view's property animator through a weak reference, with chainable setters for alpha,
 * duration, vertical translation and listeners that quietly do nothing once the view has been
 * collected. Each call re-fetches view.animate(), which returns the view's single shared animator,
 * so settings made by separate calls accumulate on the same animation.
 */
package app.ui.compat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import actionbar.UpdateTarget;

import java.lang.ref.WeakReference;

public final class AnimatorWrapper {

    /**
     * Weak, so a wrapper held by a pending animation never keeps a discarded view alive.
     */
    public WeakReference<View> viewRef;

    public AnimatorWrapper(View view) {
        viewRef = new WeakReference<>(view);
    }

    public AnimatorWrapper alpha(float alpha) {

        View view = viewRef.get();
        if (view != null) {
            view.animate().alpha(alpha);
        }
        return this;
    }

    public void cancel() {

        View view = viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    public AnimatorWrapper duration(long duration) {

        View view = viewRef.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }
        return this;
    }

    public AnimatorWrapper setListener(final ViewPropertyAnimatorListener listener) {

        View view = viewRef.get();
        if (view != null) {
            applyListener(view, listener);
        }
        return this;
    }

    /**
     * Adapts the framework Animator callbacks to the view-based listener, handing it the captured
     * view instead of the Animator; passing null clears any listener already set.
     */
    public final void applyListener(final View view, final ViewPropertyAnimatorListener listener) {
        if (listener != null) {
            view.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    listener.onAnimationCancel(view);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd(view);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onAnimationStart(view);
                }
            });
        } else {
            view.animate().setListener(null);
        }
    }

    public AnimatorWrapper setUpdateListener(final ViewPropertyAnimatorUpdateListener callback) {

        View view = viewRef.get();
        if (view != null) {
            // The callback must be an UpdateTarget because it is cast on every frame. The animated
            // value is ignored, and each frame only invalidates the parent of the target's host
            // view so that it redraws.
            ValueAnimator.AnimatorUpdateListener listener = callback != null
                    ? new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    View parent = (View) ((UpdateTarget) callback).getTarget().getHostView().getParent();
                    parent.invalidate();
                }
            }
                    : null;

            // Passing null here removes any update listener installed earlier.
            view.animate().setUpdateListener(listener);
        }
        return this;
    }

    public AnimatorWrapper translationY(float translationY) {

        View view = viewRef.get();
        if (view != null) {
            view.animate().translationY(translationY);
        }
        return this;
    }
}
