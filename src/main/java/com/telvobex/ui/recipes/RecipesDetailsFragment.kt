/*
 * Fills the recipe detail screen from a Recipe passed in the fragment arguments under the key
 * "RecipeItem". All the work happens in onCreateView: it sets up the host activity's action bar
 * and toolbar back button, then shows either a web view with the recipe's video link or a
 * Picasso-loaded image. It then writes the title, description, servings, ingredients and
 * instructions into the layout's text views. With no arguments, the inflated layout is returned
 * unfilled.
 */
package com.telvobex.ui.recipes

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.squareup.picasso.Picasso
import com.telvobex.R
import com.telvobex.model.Recipe
import androidx.appcompat.app.ActionBar

class RecipesDetailsFragment : Fragment() {

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val selectedRecipeDetails = arguments
        val view = inflater.inflate(R.layout.fragment_recipes_details, container, false)

        val activity = this.activity
        // The host must be an AppCompatActivity; the cast throws otherwise.
        val mainActivity = activity as AppCompatActivity

        val actionBar = mainActivity.supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true)
        }
        if (actionBar != null) {
            // With mask DISPLAY_USE_LOGO and options 0, only the use-logo flag is cleared; the
            // other display flags are left alone.
            actionBar.setDisplayOptions(DEFAULT_POSITION, ActionBar.DISPLAY_USE_LOGO)
        }

        if (selectedRecipeDetails != null) {
            // The argument must hold a Recipe with non-null video link, title, description,
            // ingredients and instructions, since the !! assertions below throw on any of them
            // being null.
            val recipesDetailItem = selectedRecipeDetails.getParcelable<Recipe>("RecipeItem")
            if (actionBar != null) {
                actionBar.title = recipesDetailItem?.title
            }

            val ingredients = recipesDetailItem?.ingredients
            val instructions = recipesDetailItem?.instructions
            val recipeDetailsLayout = view.findViewById<View>(R.id.recipe_details_layout)
            val youTubeWebView = view.findViewById<WebView>(R.id.youtube_web_view)
            youTubeWebView.settings.javaScriptEnabled = true
            val foodImageView: ImageView = view.findViewById(R.id.food_image_view)
            val recipeTitle = view.findViewById<TextView>(R.id.recipe_title)
            val recipeDescription = view.findViewById<TextView>(R.id.recipe_description)
            val recipeYield = view.findViewById<TextView>(R.id.recipe_yield)
            val recipeIngredientList = view.findViewById<TextView>(R.id.recipe_ingredients_list)
            val recipeInstructionList = view.findViewById<TextView>(R.id.recipe_instructions_list)
            val navController = NavHostFragment.findNavController(this)

            // The toolbar is looked up in the activity rather than in this fragment's view, so
            // this replaces whatever navigation listener the shared toolbar had before.
            mainActivity.findViewById<Toolbar>(R.id.action_bar)
                .setNavigationOnClickListener(BackNavigationListener(navController, 0))

            // An empty video link means there is no video: the web view is removed from the layout
            // and the food image is shown in its place.
            if (recipesDetailItem?.videoLink!!.isEmpty()) {
                youTubeWebView.visibility = View.GONE
                foodImageView.visibility = View.VISIBLE

                val picasso = Picasso.get()
                picasso.load(recipesDetailItem.filePath)
                    .into(foodImageView, null)
            } else {
                youTubeWebView.loadUrl(recipesDetailItem.videoLink)
            }

            recipeTitle.text = Html.fromHtml(recipesDetailItem.title!!, Html.FROM_HTML_MODE_LEGACY)
            // Only literal paragraph tags are stripped and other markup stays as text, e.g.
            // "<p>Quick</p>" becomes "Quick".
            recipeDescription.text = recipesDetailItem.description!!
                .replace("<p>", "")
                .replace("</p>", "")

            // String concatenation prints a null yield as "null", e.g. 4 gives "Servings: 4".
            recipeYield.text = "Servings: " + recipesDetailItem.servingYield
            recipeIngredientList.text = Html.fromHtml(ingredients!!, Html.FROM_HTML_MODE_LEGACY)
            recipeInstructionList.text = Html.fromHtml(instructions!!, Html.FROM_HTML_MODE_LEGACY)
        }

        return view
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
