/*
 * Runs a captured converter over a captured JSON string as a suspending block that takes a
 * CoroutineScope; its DebugMetadata tags it as the conversion block of
 * ValleRixRepository.fetchValleRixFromAPI. invoke builds a fresh instance through create and
 * starts it immediately. The body never suspends, so the list of LoyaltyReward is returned
 * directly, and anything the converter throws reaches the code that runs the block.
 */
package app.networking;

import com.telvobex.model.LoyaltyReward;

import conversion.Converter;

import java.util.List;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.telvobex.networking.ValleRixRepository$fetchValleRixFromAPI$conversion$1", f = "ValleRixRepository.kt", l = {}, m = "invokeSuspend")
public final class ValleRixFetchConversionContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super List<LoyaltyReward>>, Object> {
    // Captured at construction and copied unchanged into each new instance.
    public final Converter<List<LoyaltyReward>> $converter;
    public final String $json;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ValleRixFetchConversionContinuation(this.$converter, this.$json, (Continuation) continuation);
    }

    @Override
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super List<LoyaltyReward>> continuation) {
        // Unit starts the body, since a fresh block has nothing to resume with.
        return ((ValleRixFetchConversionContinuation) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows a failed Result, so conversion only runs after a successful start.
        ResultKt.throwOnFailure($result);
        return this.$converter.convert(this.$json);
    }

    public ValleRixFetchConversionContinuation(Converter<List<LoyaltyReward>> converter, String str, Continuation<? super ValleRixFetchConversionContinuation> continuation) {
        // Arity 2 matches Function2: the scope plus the continuation.
        super(2, (Continuation) continuation);
        this.$converter = converter;
        this.$json = str;
    }
}
