// Stand-in for Crashlytics' AnalyticsDeferredProxy state (private fields): the event logger (b), the breadcrumb source (c) and the breadcrumb handlers registered before analytics arrived (d).
package y6;

import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.analytics.UnavailableAnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public volatile AnalyticsEventLogger b = new UnavailableAnalyticsEventLogger();
    public volatile BreadcrumbSource c = new DisabledBreadcrumbSource();
    public final List<BreadcrumbHandler> d = new ArrayList<>();
}
