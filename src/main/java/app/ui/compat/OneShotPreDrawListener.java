package app.ui.compat;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Objects;

/**
 * Runs the action on the next pre-draw pass, then removes itself. If the view detaches first, it
 * removes itself and the action never runs.
 */
public final class OneShotPreDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public final View view;

    /**
     * Refreshed on attach because the observer taken at construction may no longer be alive.
     */
    public ViewTreeObserver observer;

    public final Runnable action;

    public OneShotPreDrawListener(View view, Runnable action) {
        this.view = view;
        observer = view.getViewTreeObserver();
        this.action = action;
    }

    /**
     * Installs a one-shot pre-draw listener to {@code view}. See
     * {@link ViewTreeObserver#addOnPreDrawListener(ViewTreeObserver.OnPreDrawListener)} for details.
     *
     * @param view   The view whose tree should be observed
     * @param action The action to take on the next pre-draw pass
     * @return The installed listener
     */
    public static OneShotPreDrawListener attach(View view, Runnable action) {
        Objects.requireNonNull(view, "view == null");
        OneShotPreDrawListener oneShotPreDrawListener = new OneShotPreDrawListener(view, action);
        view.getViewTreeObserver().addOnPreDrawListener(oneShotPreDrawListener);
        view.addOnAttachStateChangeListener(oneShotPreDrawListener);
        return oneShotPreDrawListener;
    }

    /**
     * Removes the pre-draw listener, if it is still active.
     */
    public void detach() {
        // A ViewTreeObserver that is no longer alive throws on use, so the view's current observer
        // is used in its place.
        final ViewTreeObserver observer = this.observer.isAlive() ? this.observer : this.view.getViewTreeObserver();
        observer.removeOnPreDrawListener(this);
        this.view.removeOnAttachStateChangeListener(this);
    }

    @Override
    public boolean onPreDraw() {
        // Removed before the action runs, so the action fires at most once even if it throws or
        // triggers another draw.
        detach();
        action.run();
        // True lets the current draw go ahead.
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        this.observer = v.getViewTreeObserver();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        detach();
    }
}
