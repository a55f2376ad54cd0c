// Stand-in for Crashlytics' CrashlyticsAnalyticsListener (package-private): sends an analytics event to the Crashlytics-origin receiver (a) or the breadcrumb receiver (b).
package y6;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver;

public final class b_2 implements AnalyticsConnector.AnalyticsConnectorListener {
    public AnalyticsEventReceiver a;
    public AnalyticsEventReceiver b;

    @Override
    public void onMessageTriggered(int id, Bundle extras) {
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
        AnalyticsEventReceiver receiver = "clx".equals(params.getString("_o")) ? a : b;
        if (receiver != null) {
            receiver.onEvent(name, params);
        }
    }
}
