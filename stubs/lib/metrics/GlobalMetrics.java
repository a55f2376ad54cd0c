// Stand-in for datatransport-runtime's TimeWindow (firebase.transport; its constructor is package-private): the metrics' time window.
package metrics;

public final class GlobalMetrics {
    public final long startMs;
    public final long endMs;

    public GlobalMetrics(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
