// Stand-in for datatransport-runtime's LogSourceMetrics (firebase.transport; its constructor is package-private): the dropped-event counts of one log source.
package metrics;

import java.util.List;

public final class LogEventsPerSource {
    public static final int defaultIndex = 0;

    public final String logSource;
    public final List<LogEvent> logEventDropped;

    public LogEventsPerSource(String logSource, List<LogEvent> logEventDropped) {
        this.logSource = logSource;
        this.logEventDropped = logEventDropped;
    }
}
