/*
 * Runs one of four callbacks on a target chosen by kind, so one Runnable type serves a service
 * connector, a pending RPC, a sign-in coordinator and a cancel-listener entry. Kind 0 fails the
 * connector with a disconnect message, kind 1 fails a task completion source with a timeout
 * IOException, kind 2 reports a SIGN_IN_REQUIRED result to the coordinator's listener, and any
 * other kind runs the entry's cancel callback.
 */
package app.ipc;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;

import signin.SignInCoordinator;
import signin.SignInResultListener;

public final class ServiceCallbackTask implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The target must have the type that kind's case casts it to, or run throws
     * ClassCastException.
     */
    public ServiceCallbackTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ServiceConnector) this.target).fail(2, "Service disconnected");
                return;
            case 1:
                // The timeout is logged only when trySetException reports that this call applied it.
                if (((TaskCompletionSource) this.target).trySetException(new IOException("TIMEOUT"))) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            case 2:
                SignInResultListener listener = ((SignInCoordinator)this.target).resultListener;
                ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED);
                listener.onSignInFailed(result);
                return;
            default:
                // The callback is read and invoked under the entry's lock. A null callback is
                // skipped.
                tasks.OnCanceledCompletionListener entry = (tasks.OnCanceledCompletionListener) this.target;
                synchronized (entry.lock) {
                    OnCanceledListener callback = entry.listener;
                    if (callback != null) {
                        callback.onCanceled();
                    }
                    return;
                }
        }
    }
}
