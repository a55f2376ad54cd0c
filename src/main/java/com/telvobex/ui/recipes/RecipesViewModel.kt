/*
 * Loads the recipes once, when the view model is created. The repository call runs on the IO
 * dispatcher inside viewModelScope. Back on the main dispatcher, the result is kept as recipeList
 * and set on recipesLiveData. Clearing the view model before the load ends cancels it.
 */
package com.telvobex.ui.recipes

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.networking.RecipesRepository
import com.telvobex.model.Recipe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the recipes: recipeList is the full list, recipesLiveData the list shown (the search
 * replaces its value with the matching recipes).
 */
class RecipesViewModel(application: Application) : AndroidViewModel(application) {

    private val recipesRepository: RecipesRepository = RecipesRepository.getInstance()

    var recipesLiveData: MutableLiveData<List<Recipe>>? = MutableLiveData()

    var recipeList: List<Recipe> = emptyList()

    init {
        viewModelScope.launch {
            val recipes = withContext(Dispatchers.IO) {
                recipesRepository.getRecipes(getApplication())
            }
            recipeList = recipes
            recipesLiveData?.value = recipes
        }
    }
}
