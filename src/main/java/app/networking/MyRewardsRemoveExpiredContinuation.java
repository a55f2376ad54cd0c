/*
 * Holds the paused state of MyRewardsRepository.removeExpiredRewards, whose DebugMetadata lists a
 * single suspension point.
 */
package app.networking;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telvobex.networking.MyRewardsRepository", f = "MyRewardsRepository.kt", l = 100, m = "removeExpiredRewards")
public final class MyRewardsRemoveExpiredContinuation extends ContinuationImpl {
    /**
     * Object locals kept alive while removeExpiredRewards waits.
     */
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;

    /**
     * Keeps an int local alive across the suspension, beside the five object slots.
     */
    public int I$0;
    public int label;
    public Object result;

    public final MyRewardsRepository repository;

    public MyRewardsRemoveExpiredContinuation(MyRewardsRepository myRewardsRepository, Continuation<? super MyRewardsRemoveExpiredContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = myRewardsRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit to flag a resume, e.g. label 0 becomes 0x80000000; the two nulls carry
        // no data, since the state travels in this object.
        this.label |= Integer.MIN_VALUE;
        return MyRewardsRepository.removeExpiredRewards(this.repository, null, null, this);
    }
}
