// Stand-in for WorkManager's SystemForegroundDispatcher (internal; 2.9.1 keys it by WorkGenerationalId): the lock, the tracked work specs and the constraints tracker they are handed to.
package foreground;

import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SystemForegroundDispatcher {
    /** Lock guarding workSpecById and trackedWorkSpecs. */
    public final Object lock = new Object();
    /** Work specs by id. */
    public final Map<String, WorkSpec> workSpecById = new LinkedHashMap<>();
    /** The work specs whose constraints are tracked. */
    public final Set<WorkSpec> trackedWorkSpecs = new HashSet<>();
    /** The constraints tracker. */
    public final WorkConstraintsTracker constraintsTracker = new WorkConstraintsTracker();

    /** WorkConstraintsTracker: replace swaps the set of tracked work specs. */
    public static final class WorkConstraintsTracker {
        public final List<WorkSpec> tracked = new ArrayList<>();

        /**
         * Only records the specs; the library tracker hands them to its constraint controllers,
         * which report when constraints are met.
         */
        public void replace(Iterable<WorkSpec> workSpecs) {
            synchronized (tracked) {
                tracked.clear();
                for (WorkSpec workSpec : workSpecs) {
                    tracked.add(workSpec);
                }
            }
        }
    }
}
