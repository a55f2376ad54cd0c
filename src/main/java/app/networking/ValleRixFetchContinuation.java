/*
 * Holds the paused state of ValleRixRepository.fetchValleRixFromAPI so the fetch can continue
 * after each wait, always re-entering on the same repository.
 */
package app.networking;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * fetchValleRixFromAPI has two suspension points. L$0 and L$1 keep locals alive across them.
 */
@DebugMetadata(c = "com.telvobex.networking.ValleRixRepository", f = "ValleRixRepository.kt", l = {153, 160}, m = "fetchValleRixFromAPI")
public final class ValleRixFetchContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    // Resume point; the top bit is reserved as the resume flag, leaving the low 31 bits for the
    // point itself.
    public int label;
    // Value or failure the awaited call resumed with.
    public Object result;

    public final ValleRixRepository repository;

    public ValleRixFetchContinuation(ValleRixRepository valleRixRepository, Continuation<? super ValleRixFetchContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = valleRixRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit to mark a resume, e.g. label 1 becomes 0x80000001; the false argument
        // carries no data, since this object holds the state.
        this.label |= Integer.MIN_VALUE;
        return ValleRixRepository.fetchValleRixFromAPI(this.repository, false, this);
    }
}
