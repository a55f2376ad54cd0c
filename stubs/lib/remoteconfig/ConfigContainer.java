// Stand-in for Remote Config's ConfigContainer (firebase-config is not served): config values and their fetch time.
package remoteconfig;

import java.util.Collections;
import java.util.Map;

public final class ConfigContainer {
    public final Map<String, String> values;
    public final long fetchTimeMillis;

    public ConfigContainer(Map<String, String> values, long fetchTimeMillis) {
        this.values = Collections.unmodifiableMap(values);
        this.fetchTimeMillis = fetchTimeMillis;
    }
}
