// Stand-in for play-services-tasks' canceled-listener completion entry (internal zzh): its lock and listener.
package tasks;

import com.google.android.gms.tasks.OnCanceledListener;

public class OnCanceledCompletionListener {
    public final Object lock = new Object();
    public OnCanceledListener listener;

    public OnCanceledCompletionListener(OnCanceledListener listener) {
        this.listener = listener;
    }
}
