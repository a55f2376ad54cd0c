// Stand-in for WorkManager's SystemForegroundDispatcher (internal; 2.9.1 keys it by WorkGenerationalId): the lock, the tracked work specs and the constraints tracker they are handed to.
package androidx.work.impl.foreground;

import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class a_2 {
    /** Lock guarding x and y. */
    public final Object u = new Object();
    /** Work specs by id. */
    public final Map<String, WorkSpec> x = new LinkedHashMap<>();
    /** The work specs whose constraints are tracked. */
    public final Set<WorkSpec> y = new HashSet<>();
    /** The constraints tracker. */
    public final Tracker z = new Tracker();

    /** WorkConstraintsTracker: replace (b) swaps the set of tracked work specs. */
    public static final class Tracker {
        public final List<WorkSpec> tracked = new ArrayList<>();

        public void b(Iterable<WorkSpec> workSpecs) {
            synchronized (tracked) {
                tracked.clear();
                for (WorkSpec workSpec : workSpecs) {
                    tracked.add(workSpec);
                }
            }
        }
    }
}
