/*
 * Turns one reward redemption into a background WorkManager job, run as a coroutine body. The
 * constructor captures the user, reward cost, PLU and view model. create copies them into a new
 * instance tied to the given continuation, and invoke calls create and then runs invokeSuspend at
 * once. invokeSuspend packs the values into input data, requires a connected network and enqueues
 * a RedemptionWorker request under one unique work name.
 */
package app.rewards;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.data.user.StoreLocationConverters;
import app.model.User;
import com.telvobex.workers.RedemptionWorker;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
        c = "com.telvobex.ui.homecomponents.myrewards.RewardsRedemptionViewModel$addRedemptionToTaskQueue$1",
        f = "RewardsRedemptionViewModel.kt",
        l = {},
        m = "invokeSuspend")
public final class AddRedemptionTaskCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // These captured values are copied unchanged into every instance made by create and are only
    // read afterwards.
    public final User user;
    public final String requiredRewards;
    public final String plu;
    public final RewardsRedemptionViewModel viewModel;

    public AddRedemptionTaskCoroutine(User user, String requiredRewards, String plu, RewardsRedemptionViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.user = user;
        this.requiredRewards = requiredRewards;
        this.plu = plu;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resume value carries a failure; the body has no suspension point, so the
        // rest runs in one pass.
        ResultKt.throwOnFailure(result);
        String userStr = new StoreLocationConverters().userAdapter.toJson(this.user); // serializes the user for the worker's input data
        // All three inputs are strings; requiredRewards and plu are passed as given, with no
        // parsing or checking here.
        Data taskData = new Data.Builder().putString("userStr", userStr).putString("requiredRewards", this.requiredRewards).putString("plu", this.plu).build();
        // WorkManager holds the job until the device reports a connected network.
        Constraints taskConstraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(RedemptionWorker.class).setInputData(taskData).setConstraints(taskConstraints).addTag("Background redemption task").build();
        WorkManager workManager = this.viewModel.workManager.getValue();
        // APPEND chains this request after any unfinished work with the same name, so quick repeat
        // redemptions run in order instead of replacing each other; if an earlier link fails or is
        // cancelled, this one is too.
        workManager.enqueueUniqueWork("Background redemption task", ExistingWorkPolicy.APPEND, workRequest);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) (new AddRedemptionTaskCoroutine(this.user, this.requiredRewards, this.plu, this.viewModel, completion));
    }

    @Override
    public Object invoke(Object  p1, Object p2) {
        // create ignores its first argument, so p1 has no effect on the job.
        return ((AddRedemptionTaskCoroutine) (Continuation) this.create(p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
    }
}
