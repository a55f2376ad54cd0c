// Stand-in for datatransport-runtime's ClientMetrics and its Builder (firebase.transport; constructor and builder fields are package-private/private).
package metrics;

import java.util.ArrayList;
import java.util.List;

public final class ClientMetrics {
    public final TimeWindow window;
    public final List<LogSourceMetrics> logSourceMetrics;
    public final GlobalMetrics globalMetrics;
    public final String appNamespace;

    public ClientMetrics(TimeWindow window, List<LogSourceMetrics> logSourceMetrics,
            GlobalMetrics globalMetrics, String appNamespace) {
        this.window = window;
        this.logSourceMetrics = logSourceMetrics;
        this.globalMetrics = globalMetrics;
        this.appNamespace = appNamespace;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * This builder has no setters or build(), unlike the library's, whose build() makes a
     * ClientMetrics from these fields.
     */
    public static final class Builder {
        public TimeWindow window;
        public final List<LogSourceMetrics> logSourceMetrics = new ArrayList<>();
        public GlobalMetrics globalMetrics;
        public String appNamespace = "";
    }
}
