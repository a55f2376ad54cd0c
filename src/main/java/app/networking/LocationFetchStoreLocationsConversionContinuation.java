/*
 * Runs a captured converter over a captured JSON string as a suspending block that takes a
 * CoroutineScope; its DebugMetadata tags it as the conversion block of
 * LocationRepository.fetchStoreLocationsFromAPI. invoke builds a fresh instance through create and
 * starts it at once. The body never suspends, so it returns the converted list directly, and
 * anything the converter throws reaches whoever runs the block.
 */
package app.networking;

import com.telvobex.model.StoreLocation;

import conversion.Converter;

import java.util.List;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.telvobex.networking.LocationRepository$fetchStoreLocationsFromAPI$conversion$1", f = "LocationRepository.kt", l = {}, m = "invokeSuspend")
public final class LocationFetchStoreLocationsConversionContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super List<StoreLocation>>, Object> {
    // Converter and JSON text captured when the block is built, copied unchanged into each new
    // instance.
    public final Converter<List<StoreLocation>> $converter;
    public final String $json;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LocationFetchStoreLocationsConversionContinuation(this.$converter, this.$json, (Continuation) continuation);
    }

    @Override
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super List<StoreLocation>> continuation) {
        // Passing Unit starts the body, because a fresh block has no earlier result to resume
        // with.
        return ((LocationFetchStoreLocationsConversionContinuation) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows if the run was started with a failed Result, so conversion happens only on
        // success.
        ResultKt.throwOnFailure($result);
        return this.$converter.convert(this.$json);
    }

    public LocationFetchStoreLocationsConversionContinuation(Converter<List<StoreLocation>> converter, String str, Continuation<? super LocationFetchStoreLocationsConversionContinuation> continuation) {
        // Arity 2 matches Function2: the scope plus the continuation.
        super(2, (Continuation) continuation);
        this.$converter = converter;
        this.$json = str;
    }
}
