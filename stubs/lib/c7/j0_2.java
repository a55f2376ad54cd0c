// Stand-in for Crashlytics' Utils internal executor (package-private static).
package c7;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class j0_2 {
    public static final ExecutorService a = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Crashlytics Utils");
        thread.setDaemon(true);
        return thread;
    });

    private j0_2() {
    }
}
