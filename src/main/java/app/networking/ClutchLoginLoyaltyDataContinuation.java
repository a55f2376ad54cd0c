/*
 * Holds the paused state of ClutchLoginRepository.getClutchLoyaltyData between its suspension and
 * its resumption on the same repository.
 */
package app.networking;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telvobex.networking.ClutchLoginRepository", f = "ClutchLoginRepository.kt", l = 410, m = "getClutchLoyaltyData")
public final class ClutchLoginLoyaltyDataContinuation extends ContinuationImpl {
    public int label;
    /**
     * Keeps a local of getClutchLoyaltyData alive while the call is suspended.
     */
    public Object loyaltyData;
    /**
     * Value or failure that the awaited call resumed with, handed back to getClutchLoyaltyData on
     * re-entry.
     */
    public Object result;
    public final ClutchLoginRepository repository;

    public ClutchLoginLoyaltyDataContinuation(ClutchLoginRepository clutchLoginRepository, Continuation<? super ClutchLoginLoyaltyDataContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = clutchLoginRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit marks a resume of an existing frame, e.g. label 0 becomes 0x80000000, while
        // the low bits still name the resume point.
        this.label |= Integer.MIN_VALUE;
        return ClutchLoginRepository.getClutchLoyaltyData(this.repository, null, this);
    }
}
