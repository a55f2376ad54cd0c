/*
 * Holds the paused state of LocationRepository.fetchStoreLocationsFromAPI across its two
 * suspension points, re-entering the method on the same repository each time.
 */
package app.networking;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telvobex.networking.LocationRepository", f = "LocationRepository.kt", l = {116, 122}, m = "fetchStoreLocationsFromAPI")
public final class LocationFetchStoreLocationsContinuation extends ContinuationImpl {
    // Locals kept alive while the fetch waits.
    public Object L$0;
    public Object L$1;
    public int label;
    public Object result;

    public final LocationRepository repository;

    public LocationFetchStoreLocationsContinuation(LocationRepository locationRepository, Continuation<? super LocationFetchStoreLocationsContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = locationRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit to flag a resume, e.g. label 2 becomes 0x80000002, then hands this
        // object back to the fetch as its only state.
        this.label |= Integer.MIN_VALUE;
        return LocationRepository.fetchStoreLocationsFromAPI(this.repository, this);
    }
}
