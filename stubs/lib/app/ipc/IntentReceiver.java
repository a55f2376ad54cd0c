// Stand-in for play-services-cloud-messaging CloudMessagingReceiver's private intent handlers (zzb): the public receiver with handlers DelayedBroadcastTask can reach.
package app.ipc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.cloudmessaging.CloudMessagingReceiver;

public abstract class IntentReceiver extends CloudMessagingReceiver {

    /** A wrapped intent: a dismissed notification goes to onNotificationDismissed (-1); others give 500. */
    public int handleWrappedIntent(Context context, Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if ("com.google.firebase.messaging.NOTIFICATION_DISMISS".equals(intent.getAction())) {
            onNotificationDismissed(context, extras);
            return -1;
        }
        return 500;
    }

    /** A message: onMessageReceive's result is the result code; an intent without extras gives 500. */
    public int handleIntent(Context context, Intent intent) {
        if (intent.getExtras() == null) {
            return 500;
        }
        return onMessageReceive(context, new CloudMessage(intent));
    }
}
