// Stand-in for firebase-perf's RemoteConfigManager (firebase-perf is not served): the fetch-and-activate listener that syncs its values.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
    /** Whether the last fetch activated new values, and how many syncs ran. */
    public Boolean lastActivated;
    public int syncCount;

    /** The listener body: records the outcome and syncs the values. */
    public static void onActivated(RemoteConfigManager manager, Boolean activated) {
        // Only counts; unlike firebase-perf, no remote values are synced.
        manager.lastActivated = activated;
        manager.syncCount++;
    }
}
