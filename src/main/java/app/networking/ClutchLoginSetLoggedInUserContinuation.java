/*
 * Holds the paused state of ClutchLoginRepository.setLoggedInUser; its DebugMetadata lists four
 * suspension points, and this one object carries the call through all of them.
 */
package app.networking;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telvobex.networking.ClutchLoginRepository", f = "ClutchLoginRepository.kt", l = {152, 169, 189, 191}, m = "setLoggedInUser")
public final class ClutchLoginSetLoggedInUserContinuation extends ContinuationImpl {
    // Keeps a boolean local alive across suspensions, beside the eight object slots below.
    public boolean Z$0;
    // Object locals that must survive while setLoggedInUser waits.
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public Object L$5;
    public Object L$6;
    public Object L$7;
    public int label;
    public Object result;
    public final ClutchLoginRepository repository;

    public ClutchLoginSetLoggedInUserContinuation(ClutchLoginRepository clutchLoginRepository, Continuation<? super ClutchLoginSetLoggedInUserContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = clutchLoginRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Flags this as a resume, not a new call; because the flag is the sign bit, a flagged
        // label always reads as negative, and the three nulls carry no data.
        this.label |= Integer.MIN_VALUE;
        return ClutchLoginRepository.setLoggedInUser(this.repository, null, null, null, this);
    }
}
