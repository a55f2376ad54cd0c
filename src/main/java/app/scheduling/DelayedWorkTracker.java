package app.scheduling;

import java.util.HashMap;
import java.util.Map;

import androidx.work.Logger;
import androidx.work.impl.Scheduler;

import androidx.work.Clock;

/**
 * Holds the scheduler, the clock and the runnables of delayed work, keyed by string.
 */
public class DelayedWorkTracker {

  public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

  public final Scheduler scheduler;
  public final Clock clock;
  /**
   * A plain HashMap is not synchronized, so access from more than one thread needs outside
   * locking.
   */
  public final Map<String, Runnable> runnables;

  public DelayedWorkTracker(Scheduler scheduler, Clock clock) {
    this.scheduler = scheduler;
    this.clock = clock;
    this.runnables = new HashMap<>();
  }


}
