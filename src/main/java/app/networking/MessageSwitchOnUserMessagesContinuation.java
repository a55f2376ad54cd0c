/*
 * Holds the paused state of MessageRepository.switchOnUserMessages across the two suspension
 * points its DebugMetadata lists.
 */
package app.networking;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telvobex.networking.MessageRepository", f = "MessageRepository.kt", l = {143, 148}, m = "switchOnUserMessages")
public final class MessageSwitchOnUserMessagesContinuation extends ContinuationImpl {
    public int label;
    // Object locals that must survive while switchOnUserMessages is suspended.
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object result;
    public final MessageRepository repository;

    public MessageSwitchOnUserMessagesContinuation(MessageRepository messageRepository, Continuation<? super MessageSwitchOnUserMessagesContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = messageRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The top bit flags a resume, e.g. label 1 becomes 0x80000001, while the low bits still
        // say which of the two points to continue from.
        this.label |= Integer.MIN_VALUE;
        return MessageRepository.switchOnUserMessages(this.repository, null, null, this);
    }
}
