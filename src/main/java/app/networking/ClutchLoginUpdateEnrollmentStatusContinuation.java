/*
 * Holds the paused state of ClutchLoginRepository.updateUserAndEnrollmentStatus across the two
 * suspension points its DebugMetadata lists.
 */
package app.networking;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telvobex.networking.ClutchLoginRepository", f = "ClutchLoginRepository.kt", l = {288, 289}, m = "updateUserAndEnrollmentStatus")
public final class ClutchLoginUpdateEnrollmentStatusContinuation extends ContinuationImpl {
    // Resume point, with the top bit reserved as a resume flag.
    public int label;
    // Slots that keep object locals alive while the call is suspended.
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object result;
    public final ClutchLoginRepository repository;

    public ClutchLoginUpdateEnrollmentStatusContinuation(ClutchLoginRepository clutchLoginRepository, Continuation<? super ClutchLoginUpdateEnrollmentStatusContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = clutchLoginRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the top bit to flag a resume; the seven nulls carry nothing, so whatever the
        // re-entered call needs must already be in this object's fields.
        this.label |= Integer.MIN_VALUE;
        return ClutchLoginRepository.updateUserAndEnrollmentStatus(this.repository, null, null, null, null, null, null, null, this);
    }
}
