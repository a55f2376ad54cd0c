package app.scheduling;

import androidx.work.impl.WorkDatabase;

import androidx.work.impl.model.WorkSpec;

/**
 * Runnable that looks up a work spec and, if it qualifies, starts tracking it
 * in the foreground processor.
 */

public class ForegroundStarter implements Runnable {
    public final WorkDatabase workDatabase;
    public final foreground.SystemForegroundDispatcher foregroundProcessor;
    public final String workSpecId;

    public ForegroundStarter(foreground.SystemForegroundDispatcher foregroundProcessor,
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
        // A missing spec, or one without constraints, leaves the processor untouched.
        if (workSpec != null && workSpec.hasConstraints()) {
            synchronized (foregroundProcessor.lock) {
                // Track the work spec while holding the processor's lock.
                foregroundProcessor.workSpecById.put(workSpecId, workSpec);
                foregroundProcessor.trackedWorkSpecs.add(workSpec);
                // This runs after the add, so the call receives the tracked set with this spec already in it.
                foregroundProcessor.constraintsTracker.replace(foregroundProcessor.trackedWorkSpecs);
            }
        }
    }
}
