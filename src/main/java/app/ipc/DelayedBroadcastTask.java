package app.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import b5.g2_2;
import b5.t5_2;
import b5.v6_2;

import java.util.Objects;

/**
 * The fields are reused with different types per kind. Each constructor fixes the kind, and run
 * casts each field to match it.
 */
public final class DelayedBroadcastTask implements Runnable {
    public final int kind;
    public final Object service;
    public final Object resource;
    public final boolean flag;
    public final Object intent;
    public final Object context;

    /**
     * Kind 1 stores task in resource, data in service and primary in intent.
     */
    public DelayedBroadcastTask(t5_2 task, v6_2 data, boolean flag, b5.b_2 primary, b5.b_2 secondary) {
        kind = 1;
        this.resource = task;
        this.service = data;
        this.flag = flag;
        this.intent = primary;
        this.context = secondary;
    }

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
        int kind = this.kind;
        Intent intent = null;
        b5.b_2 cleared = null;

        switch (kind) {
            case 0:
                IntentReceiver receiver = (IntentReceiver) this.service;
                Intent intent1 = (Intent) this.intent;
                Context context = (Context)this.context;
                boolean flag = this.flag;
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult)this.resource;
                Objects.requireNonNull(receiver);
                try {
                    // A Parcelable extra that is an Intent takes priority. Without one, the outer
                    // intent is handled directly.
                    Parcelable parcelableExtra = intent1.getParcelableExtra("wrapped_intent");
                    if (parcelableExtra instanceof Intent) {
                        intent = (Intent)parcelableExtra;
                    }
                    int resultCode = intent != null ? receiver.handleWrappedIntent(context, intent) : receiver.handleIntent(context, intent1);
                    // The handler's result code is reported only when flag is set.
                    if (flag) {
                        pendingResult.setResultCode(resultCode);
                    }
                } finally {
                    // The pending result is finished even if a handler throws, so the broadcast is
                    // always completed.
                    pendingResult.finish();
                }
                return;
            default:
                t5_2 task = (t5_2) this.resource;
                g2_2 client = task.u;
                // Without a client the data is logged as discarded and nothing is sent.
                if (client == null) {
                    task.r.q().w.a("Discarding data. Failed to send conditional user property to service");
                } else {
                    // When flag is set, null is passed in place of primary.
                    Objects.requireNonNull((v6_2) this.service, "null reference");
                    ((t5_2) this.resource).g(client, !this.flag ? (b5.b_2) this.intent : cleared, (v6_2) this.service);
                    ((t5_2) this.resource).s();
                }
                return;
        }
    }
}
