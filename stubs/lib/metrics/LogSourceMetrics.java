// Stand-in for datatransport-runtime's LogSourceMetrics (firebase.transport; its constructor is package-private): the dropped-event counts of one log source.
package metrics;

import java.util.List;

public final class LogSourceMetrics {

    public final String logSource;
    public final List<LogEvent> logEventDropped;

    public LogSourceMetrics(String logSource, List<LogEvent> logEventDropped) {
        this.logSource = logSource;
        this.logEventDropped = logEventDropped;
    }
}
