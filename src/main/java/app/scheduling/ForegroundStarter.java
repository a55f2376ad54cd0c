package app.scheduling;

import androidx.work.impl.WorkDatabase;

import androidx.work.impl.model.WorkSpec;

/**
 * Runnable that looks up a work spec and, if it qualifies, starts tracking it
 * in the foreground processor.
 */

public class ForegroundStarter implements Runnable {
    public final WorkDatabase workDatabase;
    public final androidx.work.impl.foreground.a_2 foregroundProcessor;
    public final String workSpecId;

    public ForegroundStarter(androidx.work.impl.foreground.a_2 foregroundProcessor,
                      WorkDatabase workDatabase,
                      String workSpecId) {
        this.foregroundProcessor = foregroundProcessor;
        this.workDatabase = workDatabase;
        this.workSpecId = workSpecId;
    }

    @Override
    public void run() {
        // The database read happens before taking the lock, so the lock is held only while the
        // processor's collections change.
        WorkSpec workSpec = workDatabase.workSpecDao().getWorkSpec(workSpecId);
        // A missing spec, or one for which b() is false, leaves the processor untouched.
        if (workSpec != null && workSpec.hasConstraints()) {
            synchronized (foregroundProcessor.u) {
                // Track the work spec while holding the processor's lock.
                foregroundProcessor.x.put(workSpecId, workSpec);
                foregroundProcessor.y.add(workSpec);
                // This runs after the add, so the call receives y with this spec already in it.
                foregroundProcessor.z.b(foregroundProcessor.y);
            }
        }
    }
}
