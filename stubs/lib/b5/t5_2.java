// Stand-in for play-services-measurement-impl's service client (internal zzlp): its service, its logger, sending and the idle timer.
package b5;

import android.os.SystemClock;
import android.util.Log;

public class t5_2 {
    /** The connected service; null when not connected. */
    public g2_2 u;
    /** The measurement host, reached for its logger. */
    public final Host r = new Host();
    public long lastActivity;

    /** Sends the property (null: none) and the app metadata through the service. */
    public void g(g2_2 service, b_2 property, v6_2 app) {
        service.a(property, app);
    }

    /** Marks activity, restarting the idle timer. */
    public void s() {
        lastActivity = SystemClock.elapsedRealtime();
    }

    public static final class Host {
        private final Logger logger = new Logger();

        public Logger q() {
            return logger;
        }
    }

    public static final class Logger {
        /** The error level. */
        public final Level w = new Level();
    }

    public static final class Level {
        public void a(String message) {
            Log.e("FA", message);
        }
    }
}
