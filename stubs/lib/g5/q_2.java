// Stand-in for play-services-tasks' canceled-listener completion entry (internal zzh): its lock s and listener t.
package g5;

import com.google.android.gms.tasks.OnCanceledListener;

public class q_2 {
    public final Object s = new Object();
    public OnCanceledListener t;

    public q_2(OnCanceledListener t) {
        this.t = t;
    }
}
