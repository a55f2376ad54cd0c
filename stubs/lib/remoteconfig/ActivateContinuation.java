// Stand-in for Remote Config's FirebaseRemoteConfig.activate continuation (firebase-config is not served): activates the fetched configs when they are newer than the active ones.
package remoteconfig;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public final class ActivateContinuation implements Continuation<List<Task<?>>, Task<Boolean>> {
    private final FirebaseRemoteConfig config;
    private final Task<ConfigContainer> fetchedTask;
    private final Task<ConfigContainer> activeTask;

    public ActivateContinuation(FirebaseRemoteConfig config, Task<ConfigContainer> fetchedTask, Task<ConfigContainer> activeTask) {
        this.config = config;
        this.fetchedTask = fetchedTask;
        this.activeTask = activeTask;
    }

    @Override
    public Task<Boolean> then(Task<List<Task<?>>> completed) {
        if (!fetchedTask.isSuccessful() || fetchedTask.getResult() == null) {
            return Tasks.forResult(false);
        }
        ConfigContainer fetched = fetchedTask.getResult();
        ConfigContainer active = activeTask.isSuccessful() ? activeTask.getResult() : null;
        if (active != null && active.fetchTimeMillis >= fetched.fetchTimeMillis) {
            return Tasks.forResult(false);
        }
        // Unlike the library, this returns true at once and never clears the fetched-configs cache
        // after the put.
        config.activatedConfigsCache.put(fetched);
        return Tasks.forResult(true);
    }
}
