// Stand-in for datatransport-runtime's Uploader (its fields are private): the event store (c) and the client health metrics store (i).
package i3;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

public class k_2 {
    public final EventStore c;
    public final ClientHealthMetricsStore i;

    public k_2(EventStore c, ClientHealthMetricsStore i) {
        this.c = c;
        this.i = i;
    }
}
