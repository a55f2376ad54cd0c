// Stand-in for Crashlytics' AutoValue_CrashlyticsReport_Session_Event_Application_Execution_Thread (package-private constructor): a report thread with its name, importance and frames.
package app.notifications;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.util.List;

/**
 * Unlike the AutoValue class, equals and hashCode keep Object's identity behaviour.
 */
public final class ReportThread extends CrashlyticsReport.Session.Event.Application.Execution.Thread {
    private final String name;
    private final int importance;
    private final List<Frame> frames;

    /** The fourth argument (unused by this report version) is ignored. */
    public ReportThread(String name, int importance, List<Frame> frames, Object unused) {
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getImportance() {
        return importance;
    }

    @Override
    public List<Frame> getFrames() {
        return frames;
    }
}
