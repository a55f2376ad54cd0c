package app.ipc;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;

import u3.i0_2;
import u3.j0_2;
import u3.z_2;

/**
 * Each kind casts target to a different type. A mismatched kind and target fails with
 * ClassCastException.
 */
public final class ServiceCallbackTask implements Runnable {
    public final int kind;
    public final Object target;

    public ServiceCallbackTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                ((ServiceConnector) this.target).fail(2, "Service disconnected");
                return;
            case 1:
                // The timeout is logged only when a() reports that this call applied it.
                if (((TaskCompletionSource) this.target).trySetException(new IOException("TIMEOUT"))) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            case 2:
                i0_2 listener = ((j0_2)this.target).g;
                ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED);
                ((z_2)listener).b(result);
                return;
            default:
                // The callback is read and invoked under the lock on s. A null callback is
                // skipped.
                synchronized (((g5.q_2)this.target).s) {
                    OnCanceledListener callback = ((g5.q_2)this.target).t;
                    if (callback != null) {
                        callback.onCanceled();
                    }
                    return;
                }
        }
    }
}
