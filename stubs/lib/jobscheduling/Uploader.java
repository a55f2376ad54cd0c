// Stand-in for datatransport-runtime's Uploader (its fields are private): the event store and the client health metrics store.
package jobscheduling;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

public class Uploader {
    public final EventStore eventStore;
    public final ClientHealthMetricsStore clientHealthMetricsStore;

    public Uploader(EventStore eventStore, ClientHealthMetricsStore clientHealthMetricsStore) {
        this.eventStore = eventStore;
        this.clientHealthMetricsStore = clientHealthMetricsStore;
    }
}
