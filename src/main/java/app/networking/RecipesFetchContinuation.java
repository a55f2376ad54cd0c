/*
 * Holds the paused state of RecipesRepository.fetchRecipesFromAPI across the two suspension points
 * its DebugMetadata lists.
 */
package app.networking;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telvobex.networking.RecipesRepository", f = "RecipesRepository.kt", l = {89, 97}, m = "fetchRecipesFromAPI")
public final class RecipesFetchContinuation extends ContinuationImpl {
    // Locals kept alive while the fetch is suspended.
    public Object L$0;
    public Object L$1;
    public int label;
    public Object result;

    public final RecipesRepository repository;

    public RecipesFetchContinuation(RecipesRepository recipesRepository, Continuation<? super RecipesFetchContinuation> continuation) {
        super((Continuation) continuation);
        this.repository = recipesRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags a resume with the top bit, e.g. label 2 becomes 0x80000002, then re-enters the
        // fetch with this object as its only state.
        this.label |= Integer.MIN_VALUE;
        return RecipesRepository.fetchRecipesFromAPI(this.repository, this);
    }
}
