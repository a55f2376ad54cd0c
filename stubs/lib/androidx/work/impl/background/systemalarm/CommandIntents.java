// Stand-in opening WorkManager's package-private CommandHandler.createDelayMetIntent to code outside its package (the copy passes a work spec id, 2.9.1 a WorkGenerationalId: generation 0).
package androidx.work.impl.background.systemalarm;

import android.content.Context;
import android.content.Intent;

import androidx.work.impl.model.WorkGenerationalId;

public final class CommandIntents {
    private CommandIntents() {
    }

    public static Intent createDelayMetIntent(Context context, String workSpecId) {
        return CommandHandler.createDelayMetIntent(context, new WorkGenerationalId(workSpecId, 0));
    }
}
