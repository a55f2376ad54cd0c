/*
 * Runs a captured converter over a captured JSON string as a suspending block that takes a
 * CoroutineScope; its DebugMetadata tags it as the conversion block of
 * RecipesRepository.fetchRecipesFromAPI. invoke creates a fresh instance and starts it in the same
 * step. With no suspension in the body, the list of Recipe is returned directly, and exceptions
 * from the converter go to whoever runs the block.
 */
package app.networking;

import com.telvobex.model.Recipe;

import conversion.Converter;

import java.util.List;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.telvobex.networking.RecipesRepository$fetchRecipesFromAPI$conversion$1", f = "RecipesRepository.kt", l = {}, m = "invokeSuspend")
public final class RecipesFetchConversionContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super List<Recipe>>, Object> {
    // Inputs captured once and reused unchanged by every instance that create makes.
    public final Converter<List<Recipe>> $converter;
    public final String $json;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RecipesFetchConversionContinuation(this.$converter, this.$json, (Continuation) continuation);
    }

    @Override
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super List<Recipe>> continuation) {
        // Starting with Unit works because a new block has no earlier result.
        return ((RecipesFetchConversionContinuation) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // A failed Result is rethrown here, before the converter runs.
        ResultKt.throwOnFailure($result);
        return this.$converter.convert(this.$json);
    }

    public RecipesFetchConversionContinuation(Converter<List<Recipe>> converter, String str, Continuation<? super RecipesFetchConversionContinuation> continuation) {
        // Arity 2 matches Function2: the scope and the continuation.
        super(2, (Continuation) continuation);
        this.$converter = converter;
        this.$json = str;
    }
}
