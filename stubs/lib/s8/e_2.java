// Stand-in for Remote Config's ConfigContainer (firebase-config is not served): config values and their fetch time.
package s8;

import java.util.Collections;
import java.util.Map;

public final class e_2 {
    public final Map<String, String> values;
    public final long fetchTimeMillis;

    public e_2(Map<String, String> values, long fetchTimeMillis) {
        this.values = Collections.unmodifiableMap(values);
        this.fetchTimeMillis = fetchTimeMillis;
    }
}
