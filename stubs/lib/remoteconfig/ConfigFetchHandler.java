// Stand-in for Remote Config's ConfigFetchHandler (firebase-config is not served): its metadata client and fetch response.
package remoteconfig;

import android.content.SharedPreferences;

public class ConfigFetchHandler {
    /** The fetch metadata client. */
    public final ConfigMetadataClient metadataClient;

    public ConfigFetchHandler(SharedPreferences preferences) {
        this.metadataClient = new ConfigMetadataClient(preferences);
    }

    /** ConfigMetadataClient: the preferences and the lock its writes hold. */
    public static final class ConfigMetadataClient {
        public final SharedPreferences preferences;
        public final Object lock = new Object();

        public ConfigMetadataClient(SharedPreferences preferences) {
            this.preferences = preferences;
        }
    }

    /** FetchResponse. */
    public static final class FetchResponse {
    }
}
