// Stand-in for datatransport-runtime's TimeWindow (firebase.transport; its constructor is package-private): the metrics' time window.
package metrics;

public final class TimeWindow {
    public final long startMs;
    public final long endMs;

    public TimeWindow(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
