// Stand-in for Crashlytics 18.4.3's internal ImmutableList of thread frames (19.3.0, the served version, uses a plain List).
package app.notifications;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Mutable, unlike Crashlytics' ImmutableList, whose changes throw UnsupportedOperationException.
 */
public final class FrameList extends ArrayList<CrashlyticsReport.Session.Event.Application.Execution.Thread.Frame> {
    public FrameList(Collection<CrashlyticsReport.Session.Event.Application.Execution.Thread.Frame> frames) {
        super(frames);
    }
}
