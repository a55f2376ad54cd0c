// Stand-in for Remote Config's FirebaseRemoteConfig (firebase-config is not served): its executor and its fetched and activated config caches.
package remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

public class FirebaseRemoteConfig {
    public final Executor executor;
    public final ConfigCacheClient fetchedConfigsCache = new ConfigCacheClient();
    public final ConfigCacheClient activatedConfigsCache = new ConfigCacheClient();

    public FirebaseRemoteConfig(Executor executor) {
        this.executor = executor;
    }

    /** ConfigCacheClient: get and put. */
    public static final class ConfigCacheClient {
        private ConfigContainer container;

        public synchronized Task<ConfigContainer> get() {
            return Tasks.forResult(container);
        }

        /**
         * Keeps the config in memory only and returns a finished task; the library also writes it
         * to storage.
         */
        public synchronized Task<ConfigContainer> put(ConfigContainer config) {
            container = config;
            return Tasks.forResult(config);
        }
    }
}
