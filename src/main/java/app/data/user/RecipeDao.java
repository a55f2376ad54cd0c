package app.data.user;

import com.telvobex.model.Recipe;

import na.o_2;

import ra.d_2;

import java.util.List;

/**
 * Recipe storage operations; each returns Object and takes $completion last.
 */
public interface RecipeDao {

    Object getAllRecipes(d_2<? super List<Recipe>> $completion);

    Object deleteAllRecipes(d_2<? super o_2> $completion);

    Object insertRecipe(Recipe recipe, d_2<? super o_2> $completion);

}
