/*
 * Shows the recipe list and filters it live from a search box in the toolbar. onCreateView sets up
 * the action bar, a RecyclerView backed by RecipesAdapter over the view model, and an observer on
 * recipesLiveData. onCreateOptionsMenu inflates the search menu and registers this fragment as the
 * query listener. Each query change filters the unfiltered viewModel.recipeList by title and
 * pushes the result into recipesLiveData, which the registered observer receives.
 */
package com.telvobex.ui.recipes

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.fragment.NavHostFragment
import com.telvobex.R
import com.telvobex.model.Recipe
import app.messages.async.NavigateClickListener
import java.util.ArrayList
import java.util.regex.Pattern

class RecipesFragment : Fragment(), SearchView.OnQueryTextListener {

    /**
     * Scoped to this fragment, so it survives configuration changes but not leaving the screen.
     */
    val viewModel: RecipesViewModel by viewModels()

    var actionBar: ActionBar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val fragmentContext = context
        val view = inflater.inflate(R.layout.fragment_recipes, container, false)
        val activity = this.activity
        val mainActivity = activity as AppCompatActivity
        val recipeFragmentRecyclerView: RecyclerView? = view.findViewById(R.id.recipe_fragment_recycler_view)
        val noDataAvailable: TextView? = view.findViewById(R.id.no_data)

        actionBar = mainActivity.supportActionBar
        if (actionBar != null) {
            actionBar!!.setDisplayHomeAsUpEnabled(true)
            actionBar!!.setDisplayShowHomeEnabled(true)
            actionBar!!.setDisplayOptions(DEFAULT_POSITION, ActionBar.DISPLAY_USE_LOGO)

            actionBar!!.setTitle(R.string.recipes_title)
        }
        val navController = NavHostFragment.findNavController(this)
        mainActivity.findViewById<Toolbar>(R.id.action_bar)
            .setNavigationOnClickListener(NavigateClickListener(navController, 3))
        recipeFragmentRecyclerView?.layoutManager = LinearLayoutManager(fragmentContext)
        recipeFragmentRecyclerView?.adapter = RecipesAdapter(viewModel)
        // Tied to the view lifecycle, so the observer is dropped when the view is destroyed; if
        // recipesLiveData is null, nothing is observed.
        viewModel.recipesLiveData?.observe(viewLifecycleOwner, RecipesListObserver(noDataAvailable, recipeFragmentRecyclerView, this, 1))
        // Without this, onCreateOptionsMenu is never called and no search box appears.
        setHasOptionsMenu(true)
        return view
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }



    // region Search Handler
    override fun onQueryTextSubmit(newText: String?): Boolean {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens on each change.
        return false
    }

    @SuppressLint("DefaultLocale")
    override fun onQueryTextChange(newText: String?): Boolean {
        // Lowercasing both query and titles makes the match case-insensitive, e.g. "PIE" finds
        // "Apple pie".
        val userInput = newText!!.lowercase()
        // Search text is matched literally, not as a regular expression
        val pattern = Pattern.compile(Pattern.quote(userInput))

        // Unfiltered data
        val recipesList: List<Recipe> = viewModel.recipeList
        val recipes: MutableList<Recipe> = ArrayList()

        for (recipe in recipesList) {
            val matcher = pattern.matcher(recipe.title!!.lowercase())

            if (matcher.find()) {
                 recipes.add(recipe)
            }
        }

        // setValue must run on the main thread, where SearchView delivers its callbacks.
        viewModel.recipesLiveData?.setValue(recipes)
        return true
    }
    // endregion

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_toolbar_menu, menu)
        val hint = resources.getString(R.string.recipes_search_hint)
        val searchItem = menu.findItem(R.id.action_search)
        val searchView = searchItem?.actionView as SearchView
        searchView.queryHint = hint
        // Removes the default width cap so the expanded search box can span the toolbar.
        searchView.maxWidth = Int.MAX_VALUE
        searchView.setOnQueryTextListener(this)
    }
}
