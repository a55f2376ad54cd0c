// Stand-in for Crashlytics' CrashlyticsAnalyticsListener (package-private): sends an analytics event to the Crashlytics-origin receiver or the breadcrumb receiver.
package crashlytics;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver;

public final class CrashlyticsAnalyticsListener implements AnalyticsConnector.AnalyticsConnectorListener {
    public AnalyticsEventReceiver crashlyticsOriginEventReceiver;
    public AnalyticsEventReceiver breadcrumbEventReceiver;

    @Override
    public void onMessageTriggered(int id, Bundle extras) {
        // Unlike Crashlytics, which first logs each received message at verbose level, this stub
        // logs nothing.
        if (extras == null) {
            return;
        }
        Bundle params = extras.getBundle("params");
        if (params == null) {
            params = new Bundle();
        }
        String name = extras.getString("name");
        if (name == null) {
            return;
        }
        AnalyticsEventReceiver receiver = "clx".equals(params.getString("_o")) ? crashlyticsOriginEventReceiver : breadcrumbEventReceiver;
        if (receiver != null) {
            receiver.onEvent(name, params);
        }
    }
}
