/*
 * Holds the paused state of ValleRixRepository.removeExpiredRewards, whose DebugMetadata lists one
 * suspension point.
 */
package app.networking;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telvobex.networking.ValleRixRepository", f = "ValleRixRepository.kt", l = 107, m = "removeExpiredRewards")
public final class ValleRixRemoveExpiredContinuation extends ContinuationImpl {
    /**
     * Object locals that must survive while removeExpiredRewards is suspended.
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

    public final ValleRixRepository repository;

    public ValleRixRemoveExpiredContinuation(ValleRixRepository valleRixRepository, Continuation<? super ValleRixRemoveExpiredContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = valleRixRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit to flag a resume, e.g. label 0 becomes 0x80000000; the two nulls carry
        // no data, so this object carries the state.
        this.label |= Integer.MIN_VALUE;
        return ValleRixRepository.removeExpiredRewards(this.repository, null, null, this);
    }
}
