/*
 * Holds the paused state of ClutchLoginRepository.emailOptIn so the call can pick up where it
 * stopped once the value it awaited arrives.
 */
package app.networking;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telvobex.networking.ClutchLoginRepository", f = "ClutchLoginRepository.kt", l = 268, m = "emailOptIn")
public final class ClutchLoginEmailOptInContinuation extends ContinuationImpl {
    /**
     * Resume point inside emailOptIn; the top bit is used as a resume flag, so the point itself
     * sits in the low 31 bits.
     */
    public int label;
    public Object result;
    public final ClutchLoginRepository repository;

    public ClutchLoginEmailOptInContinuation(ClutchLoginRepository clutchLoginRepository, Continuation<? super ClutchLoginEmailOptInContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = clutchLoginRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the top bit to flag a resume, e.g. label 1 becomes 0x80000001; the null and false
        // arguments carry no data, only this object does.
        this.label |= Integer.MIN_VALUE;
        return ClutchLoginRepository.emailOptIn(this.repository, null, false, this);
    }
}
