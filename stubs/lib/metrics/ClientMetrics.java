// Stand-in for datatransport-runtime's ClientMetrics and its Builder (firebase.transport; constructor and builder fields are package-private/private).
package metrics;

import java.util.ArrayList;
import java.util.List;

public final class ClientMetrics {
    public final GlobalMetrics window;
    public final List<LogEventsPerSource> logSourceMetrics;
    public final StorageMetricsWrapper globalMetrics;
    public final String appNamespace;

    public ClientMetrics(GlobalMetrics window, List<LogEventsPerSource> logSourceMetrics,
            StorageMetricsWrapper globalMetrics, String appNamespace) {
        this.window = window;
        this.logSourceMetrics = logSourceMetrics;
        this.globalMetrics = globalMetrics;
        this.appNamespace = appNamespace;
    }

    public static ClientMetricsBuilder newBuilder() {
        return new ClientMetricsBuilder();
    }

    public static final class ClientMetricsBuilder {
        public GlobalMetrics globalMetrics;
        public final List<LogEventsPerSource> logEvents = new ArrayList<>();
        public StorageMetricsWrapper storageMetrics;
        public String sequence = "";
    }
}
