/*
 * Holds the paused state of MyRewardsRepository.fetchMyRewardsFromAPI across its two suspension
 * points, re-entering the method on the same repository.
 */
package app.networking;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telvobex.networking.MyRewardsRepository", f = "MyRewardsRepository.kt", l = {151, 161}, m = "fetchMyRewardsFromAPI")
public final class MyRewardsFetchContinuation extends ContinuationImpl {
    // Locals kept alive while the fetch waits.
    public Object L$0;
    public Object L$1;
    public int label;
    public Object result;

    public final MyRewardsRepository repository;

    public MyRewardsFetchContinuation(MyRewardsRepository myRewardsRepository, Continuation<? super MyRewardsFetchContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = myRewardsRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Flags a resume with the sign bit, e.g. label 1 becomes 0x80000001; the null argument
        // carries nothing, since the state travels in this object.
        this.label |= Integer.MIN_VALUE;
        return MyRewardsRepository.fetchMyRewardsFromAPI(this.repository, null, this);
    }
}
