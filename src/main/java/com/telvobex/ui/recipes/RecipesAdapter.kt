/*
 * Reads the current value of recipesLiveData on every count and every bind instead of keeping a
 * copy, so the view model is the only source of the rows. A null LiveData or a null value counts
 * as no recipes. Binding renders the title as HTML and sets a click that opens the recipe details
 * with the recipe in a bundle.
 */
package com.telvobex.ui.recipes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecipeRowBinding
import com.telvobex.R
import com.telvobex.model.Recipe

/**
 * The recipe rows: the list shown is the view model's current recipesLiveData value, so a search
 * that replaces it is shown once the observer notifies this adapter. A row opens the recipe.
 */
class RecipesAdapter(private val viewModel: RecipesViewModel) :
    RecyclerView.Adapter<RecipesAdapter.RecipeViewHolder>() {

    class RecipeViewHolder(val binding: RecipeRowBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Looked up once for each holder, so each bind only sets the text.
         */
        val title: TextView = binding.root.findViewById(R.id.recipe_row_title)
    }

    private fun recipes(): List<Recipe> = viewModel.recipesLiveData?.value ?: emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipeViewHolder {
        val binding: RecipeRowBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.recipe_row, parent, false)
        return RecipeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecipeViewHolder, position: Int) {
        val recipe = recipes()[position]
        // Titles may hold HTML markup or entities; legacy mode renders them, and a null title
        // shows as empty.
        holder.title.text = HtmlCompat.fromHtml(recipe.title ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
        holder.binding.root.setOnClickListener { view: View ->
            val bundle = Bundle()
            // The details screen reads the recipe under the key RecipeItem.
            bundle.putParcelable("RecipeItem", recipe)
            Navigation.findNavController(view).navigate(R.id.navigation_recipe_details, bundle)
        }
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int = recipes().size
}
