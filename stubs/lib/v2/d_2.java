// Stand-in for Remote Config's FirebaseRemoteConfig.activate continuation (firebase-config is not served): activates the fetched configs when they are newer than the active ones.
package v2;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

import r8.a_2;
import s8.e_2;

public final class d_2 implements Continuation<List<Task<?>>, Task<Boolean>> {
    private final a_2 config;
    private final Task<e_2> fetchedTask;
    private final Task<e_2> activeTask;

    public d_2(a_2 config, Task<e_2> fetchedTask, Task<e_2> activeTask) {
        this.config = config;
        this.fetchedTask = fetchedTask;
        this.activeTask = activeTask;
    }

    @Override
    public Task<Boolean> then(Task<List<Task<?>>> completed) {
        if (!fetchedTask.isSuccessful() || fetchedTask.getResult() == null) {
            return Tasks.forResult(false);
        }
        e_2 fetched = fetchedTask.getResult();
        e_2 active = activeTask.isSuccessful() ? activeTask.getResult() : null;
        if (active != null && active.fetchTimeMillis >= fetched.fetchTimeMillis) {
            return Tasks.forResult(false);
        }
        config.d.put(fetched);
        return Tasks.forResult(true);
    }
}
