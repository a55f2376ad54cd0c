// Stand-in for Crashlytics' AnalyticsDeferredProxy state (private fields): the event logger, the breadcrumb source and the breadcrumb handlers registered before analytics arrived.
package crashlytics;

import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.analytics.UnavailableAnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsDeferredProxy {
    public volatile AnalyticsEventLogger analyticsEventLogger = new UnavailableAnalyticsEventLogger();
    public volatile BreadcrumbSource breadcrumbSource = new DisabledBreadcrumbSource();
    public final List<BreadcrumbHandler> breadcrumbHandlerList = new ArrayList<>();
}
