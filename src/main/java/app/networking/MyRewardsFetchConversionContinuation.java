/*
 * Runs a captured converter over a captured JSON string as a suspending block that takes a
 * CoroutineScope; its DebugMetadata tags it as the conversion block of
 * MyRewardsRepository.fetchMyRewardsFromAPI. invoke makes a fresh instance through create and
 * starts it straight away. The body has no suspension point, so the list of MyReward comes back
 * directly, and any exception from the converter goes to the caller.
 */
package app.networking;

import com.telvobex.model.MyReward;

import conversion.Converter;

import java.util.List;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.telvobex.networking.MyRewardsRepository$fetchMyRewardsFromAPI$conversion$1", f = "MyRewardsRepository.kt", l = {}, m = "invokeSuspend")
public final class MyRewardsFetchConversionContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super List<MyReward>>, Object> {
    // Captured at construction and passed unchanged to every copy that create makes.
    public final Converter<List<MyReward>> $converter;
    public final String $json;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new MyRewardsFetchConversionContinuation(this.$converter, this.$json, (Continuation) continuation);
    }

    @Override
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super List<MyReward>> continuation) {
        // Unit is the start signal, because a new block has no prior result.
        return ((MyRewardsFetchConversionContinuation) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // A failed Result stops the block before conversion, so the converter never sees a failed
        // start.
        ResultKt.throwOnFailure($result);
        return this.$converter.convert(this.$json);
    }

    public MyRewardsFetchConversionContinuation(Converter<List<MyReward>> converter, String str, Continuation<? super MyRewardsFetchConversionContinuation> continuation) {
        // Arity 2 matches Function2: the scope and the continuation.
        super(2, (Continuation) continuation);
        this.$converter = converter;
        this.$json = str;
    }
}
