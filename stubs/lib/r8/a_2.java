// Stand-in for Remote Config's FirebaseRemoteConfig (firebase-config is not served): its executor (b) and its fetched (c) and activated (d) config caches.
package r8;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

import s8.e_2;

public class a_2 {
    public final Executor b;
    public final Cache c = new Cache();
    public final Cache d = new Cache();

    public a_2(Executor b) {
        this.b = b;
    }

    /** ConfigCacheClient: get (b) and put. */
    public static final class Cache {
        private e_2 container;

        public synchronized Task<e_2> b() {
            return Tasks.forResult(container);
        }

        public synchronized Task<e_2> put(e_2 config) {
            container = config;
            return Tasks.forResult(config);
        }
    }
}
