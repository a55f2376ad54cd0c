// Stand-in for Remote Config's FirebaseRemoteConfigFetchThrottledException (firebase-config is not served).
package remoteconfig;

public class FetchThrottledException extends Exception {
    public final long throttleEndTimeMillis;

    public FetchThrottledException(long throttleEndTimeMillis) {
        // Fixed message; library's constructor takes one.
        super("Fetch was throttled.");
        this.throttleEndTimeMillis = throttleEndTimeMillis;
    }
}
