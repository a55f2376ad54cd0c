package app.scheduling;

import androidx.work.Logger;

import androidx.work.impl.model.WorkSpec;

/**
 * Logs and hands a work spec to the scheduler of a {@link DelayedWorkTracker}.
 */
public class DelayedWorkScheduleRunnable implements Runnable {

  /**
   * The tracker is held to reach its scheduler when run; run never reads or changes its runnables
   * map.
   */
  public final DelayedWorkTracker tracker;
  public final WorkSpec workSpec;

  public DelayedWorkScheduleRunnable(DelayedWorkTracker tracker, WorkSpec workSpec) {
    this.tracker = tracker;
    this.workSpec = workSpec;
  }

  @Override
  public void run() {
    Logger.get().debug(
        DelayedWorkTracker.TAG, String.format("Scheduling work %s", workSpec.id));
    tracker.scheduler.schedule(workSpec);
  }
}
