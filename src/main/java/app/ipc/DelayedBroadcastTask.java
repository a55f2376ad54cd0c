/*
 * Runs one of two deferred jobs chosen by kind: handing a broadcast's intent to an IntentReceiver
 * and then finishing the broadcast, or sending a conditional user property through a
 * ServiceClient. Both constructors fill the same six untyped fields with different objects, and
 * run casts them back according to kind. For kind 0 the receiver's result code reaches the pending
 * result only when flag is set, and the pending result is finished in every case. For kind 1 the
 * property is sent only when the client currently holds a service.
 */
package app.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import measurement.AppMetadata;
import measurement.ConditionalUserProperty;
import measurement.MeasurementService;
import measurement.ServiceClient;

import java.util.Objects;

/**
 * What each field holds depends on kind, so constructor stores and the casts in run must be
 * changed together.
 */
public final class DelayedBroadcastTask implements Runnable {
    public final int kind;
    public final Object service;
    public final Object resource;
    public final boolean flag;
    public final Object intent;
    public final Object context;

    /**
     * Kind 1 stores the client in resource, the app metadata in service and the property in intent.
     */
    public DelayedBroadcastTask(ServiceClient client, AppMetadata appMetadata, boolean omitProperty, ConditionalUserProperty property, ConditionalUserProperty secondProperty) {
        kind = 1;
        this.resource = client;
        this.service = appMetadata;
        this.flag = omitProperty;
        this.intent = property;
        this.context = secondProperty;
    }

    /**
     * Kind 0 keeps the receiver in service and the pending result in resource, and flag decides
     * whether the result code is reported back.
     */
    public DelayedBroadcastTask(IntentReceiver receiver, Intent intent, Context context, boolean flag, BroadcastReceiver.PendingResult pendingResult) {
        kind = 0;
        this.service = receiver;
        this.intent = intent;
        this.context = context;
        this.flag = flag;
        this.resource = pendingResult;
    }

    @Override
    public final void run() {
        Intent intent = null;

        switch (this.kind) {
            case 0:
                IntentReceiver receiver = (IntentReceiver) this.service;
                Intent broadcastIntent = (Intent) this.intent;
                Context context = (Context)this.context;
                boolean flag = this.flag;
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult)this.resource;
                Objects.requireNonNull(receiver);
                try {
                    // A wrapped intent extra takes precedence; when the extra is missing or is not
                    // an Intent, the outer broadcast intent is handled instead.
                    Parcelable parcelableExtra = broadcastIntent.getParcelableExtra("wrapped_intent");
                    if (parcelableExtra instanceof Intent) {
                        intent = (Intent)parcelableExtra;
                    }
                    int resultCode = intent != null ? receiver.handleWrappedIntent(context, intent) : receiver.handleIntent(context, broadcastIntent);
                    if (flag) {
                        pendingResult.setResultCode(resultCode);
                    }
                } finally {
                    // Finishing in finally releases the broadcast even when the receiver throws.
                    pendingResult.finish();
                }
                return;
            default:
                ServiceClient client = (ServiceClient) this.resource;
                MeasurementService service = client.service;
                // Without a service the data is logged as discarded and nothing is sent.
                if (service == null) {
                    client.host.logger().error.log("Discarding data. Failed to send conditional user property to service");
                } else {
                    // When flag is set, null is passed in place of the property.
                    AppMetadata appMetadata = (AppMetadata) this.service;
                    Objects.requireNonNull(appMetadata, "null reference");
                    client.sendConditionalUserProperty(service, !this.flag ? (ConditionalUserProperty) this.intent : null, appMetadata);
                    // Reached only after a send, never on the discard path.
                    client.onServiceActivity();
                }
                return;
        }
    }
}
