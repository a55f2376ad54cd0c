// Stand-in for datatransport-runtime's LogEventDropped (firebase.transport; its constructor is package-private): a count of events dropped for one reason.
package metrics;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

public final class LogEvent {
    public final long eventsDroppedCount;
    public final LogEventDropped.Reason reason;

    public LogEvent(long eventsDroppedCount, LogEventDropped.Reason reason) {
        this.eventsDroppedCount = eventsDroppedCount;
        this.reason = reason;
    }
}
