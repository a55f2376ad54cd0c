// Stand-in for play-services-measurement-impl's service client (internal zzlp): its service, its logger, sending and the idle timer.
package measurement;

import android.os.SystemClock;
import android.util.Log;

public class ServiceClient {
    /** The connected service; null when not connected. */
    public MeasurementService service;
    /** The measurement host, reached for its logger. */
    public final Host host = new Host();
    public long lastActivity;

    /** Sends the property (null: none) and the app metadata through the service. */
    public void sendConditionalUserProperty(MeasurementService service, ConditionalUserProperty property, AppMetadata app) {
        service.sendConditionalUserProperty(property, app);
    }

    /** Marks activity, restarting the idle timer. */
    public void onServiceActivity() {
        lastActivity = SystemClock.elapsedRealtime();
    }

    public static final class Host {
        private final Logger logger = new Logger();

        public Logger logger() {
            return logger;
        }
    }

    public static final class Logger {
        /** The error level. */
        public final Level error = new Level();
    }

    public static final class Level {
        public void log(String message) {
            Log.e("FA", message);
        }
    }
}
