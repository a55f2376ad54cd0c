package app.networking

import android.app.Application
import com.telvobex.localDB.FoodlandRoomDatabase
import com.telvobex.model.Recipe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The recipes: fetched from the backend and kept in tbl_recipes; offline, the stored ones.
 */
class RecipesRepository {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    suspend fun getRecipes(application: Application): List<Recipe> {
        val dao = FoodlandRoomDatabase.getInstance(application, scope).getCardDao()
        val recipes = try {
            ApiClient.listConverter(Recipe::class.java).convert(ApiClient.body(ApiClient.service(application).getRecipes()))
        } catch (e: Exception) {
            return dao.getAllRecipes()
        }
        recipes.forEach { dao.insertRecipe(it) }
        return recipes
    }

    companion object {
        @JvmField
        var instance: RecipesRepository = RecipesRepository()

        @JvmStatic
        fun getInstance(): RecipesRepository = instance
    }
}
