/*
 * Holds the paused state of LoginRepository.setLoggedInUser; its DebugMetadata lists five
 * suspension points, and this object carries the call through each of them.
 */
package app.networking;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telvobex.networking.LoginRepository", f = "LoginRepository.kt", l = {147, 198, 199, 211, 213}, m = "setLoggedInUser")
public final class LoginSetLoggedInUserContinuation extends ContinuationImpl {
    // Object locals that must survive while setLoggedInUser is suspended.
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public Object L$5;
    public Object L$6;
    public Object L$7;
    // Resume point, with its top bit reserved as a resume flag.
    public int label;
    public Object result;
    public final LoginRepository repository;

    public LoginSetLoggedInUserContinuation(LoginRepository loginRepository, Continuation<? super LoginSetLoggedInUserContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = loginRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Flags a resume through the sign bit; the three nulls carry no data, so the repository
        // and this object are all the re-entered call receives.
        this.label |= Integer.MIN_VALUE;
        return LoginRepository.setLoggedInUser(this.repository, null, null, null, this);
    }
}
