/*
 * Loads recipes online first, as LocationRepository does for stores: fetch and cache on success,
 * read the cache on failure.
 */
package app.networking

import android.app.Application
import com.telvobex.localDB.FoodlandRoomDatabase
import com.telvobex.model.Recipe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

/**
 * The recipes: fetched from the backend and kept in tbl_recipes; offline, the stored ones.
 */
class RecipesRepository {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    suspend fun getRecipes(application: Application): List<Recipe> {
        val dao = FoodlandRoomDatabase.getInstance(application, scope).getRecipeDao()
        // Creates ApiClient's service with this context, so fetchRecipesFromAPI can call service()
        // without one.
        ApiClient.service(application)
        // Any exception, including a timeout or bad JSON, returns the stored recipes.
        val recipes = try {
            fetchRecipesFromAPI(this)
        } catch (e: Exception) {
            return dao.getAllRecipes()
        }
        // Only the fetched list is returned; stored recipes absent from the fetch stay in the
        // table.
        recipes.forEach { dao.insertRecipe(it) }
        return recipes
    }

    companion object {
        @JvmField
        var instance: RecipesRepository = RecipesRepository()

        @JvmStatic
        fun getInstance(): RecipesRepository = instance

        @JvmStatic
        suspend fun fetchRecipesFromAPI(repository: RecipesRepository): List<Recipe> {
            val json = ApiClient.body(ApiClient.service().getRecipes())
            // Parsing runs on Dispatchers.Default rather than the IO dispatcher.
            val conversion = RecipesFetchConversionContinuation(ApiClient.listConverter(Recipe::class.java), json, null)
            @Suppress("UNCHECKED_CAST")
            return withContext(Dispatchers.Default, conversion as suspend CoroutineScope.() -> List<Recipe>)
        }
    }
}
