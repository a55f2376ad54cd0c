// Stand-in for play-services-cloud-messaging's internal messenger-service connection (zzp): its pending requests, failed together when the service goes away.
package app.ipc;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ServiceConnector {
    public final List<TaskCompletionSource<Bundle>> pending = new ArrayList<>();
    public boolean disconnected;

    /** Fails every pending request with the code and message; the connection counts as gone. */
    public synchronized void fail(int code, String message) {
        disconnected = true;
        for (TaskCompletionSource<Bundle> request : pending) {
            request.trySetException(new IOException(message + " (" + code + ")"));
        }
        pending.clear();
    }
}
