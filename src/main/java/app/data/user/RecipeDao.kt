/*
 * Suspend calls to list all recipes, delete them all, or insert one.
 */
package app.data.user

import com.telvobex.model.Recipe

/**
 * Recipes in tbl_recipes.
 */
interface RecipeDao {
    suspend fun getAllRecipes(): List<Recipe>
    suspend fun deleteAllRecipes()
    suspend fun insertRecipe(recipe: Recipe)
}
