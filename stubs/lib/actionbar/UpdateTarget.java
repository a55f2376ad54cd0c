// Stand-in for appcompat WindowDecorActionBar's package-private animator update listener (its action bar and container view are internal): invalidates the container's parent on each frame.
package actionbar;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorUpdateListener;

public class UpdateTarget implements ViewPropertyAnimatorUpdateListener {
    private final Host target;

    public UpdateTarget(Host target) {
        this.target = target;
    }

    /** The action bar the listener belongs to. */
    public Host getTarget() {
        return target;
    }

    @Override
    public void onAnimationUpdate(View view) {
        ((View) target.getHostView().getParent()).invalidate();
    }

    /** The action bar: its container view. */
    public interface Host {
        View getHostView();
    }
}
