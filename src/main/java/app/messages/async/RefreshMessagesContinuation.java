/*
 * Holds the view model, a label and two slots of saved state for the suspending refreshMessages
 * function. When resumed, it records the result and re-enters MessagesViewModel.refreshMessages
 * with itself as the continuation.
 */
package app.messages.async;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: MessagesViewModel.kt */
@DebugMetadata(c = "com.telvobex.ui.homecomponents.messages.MessagesViewModel", f = "MessagesViewModel.kt", l = {87, 96}, m = "refreshMessages")
public final class RefreshMessagesContinuation extends ContinuationImpl {
    public Object first;
    public Object result;
    public int label;
    public Object second;
    public final MessagesViewModel viewModel;

    public RefreshMessagesContinuation(MessagesViewModel messagesViewModel, Continuation<? super RefreshMessagesContinuation> continuation) {
        super((Continuation) continuation);
        this.viewModel = messagesViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result2) {
        // The result is stored before re-entry so that refreshMessages can read it from this
        // object.
        this.result = result2;
        // marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return MessagesViewModel.refreshMessages(this.viewModel, this);
    }
}
