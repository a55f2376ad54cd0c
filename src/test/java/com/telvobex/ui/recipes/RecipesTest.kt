/*
 * Tests the recipes list, its search box in the toolbar and the details page, both online and with
 * the server stopped. rows measures the RecyclerView and lays it out at a fixed size, so its
 * children exist and can be read, and titles maps them to their title text. openRecipes waits for
 * the destination and for the search menu item, then returns that item's SearchView. search types
 * a query without submitting it and lays the list out again.
 */
package com.telvobex.ui.recipes

import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.networking.RecipesRepository
import com.telvobex.AppRule
import com.telvobex.MainActivity
import com.telvobex.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.squareup.picasso.PicassoProvider
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RecipesTest {

    @get:Rule
    val rule = AppRule()


    private fun rows(main: MainActivity): List<View> {
        val list = main.findViewById<RecyclerView>(R.id.recipe_fragment_recycler_view)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun titles(main: MainActivity) =
        rows(main).map { it.findViewById<TextView>(R.id.recipe_row_title).text.toString() }

    private fun openRecipes(main: MainActivity): SearchView {
        main.findViewById<View>(R.id.iv_recipes).performClick()
        rule.idle { rule.nav(main).currentDestination!!.id == R.id.navigation_recipes }
        // The search item is added to the toolbar menu after the destination changes, so a second
        // wait is needed before findItem stops returning null.
        rule.idle { main.findViewById<Toolbar>(R.id.action_bar).menu.findItem(R.id.action_search) != null }
        return main.findViewById<Toolbar>(R.id.action_bar).menu.findItem(R.id.action_search).actionView as SearchView
    }

    private fun search(main: MainActivity, text: String, query: SearchView) {
        // Passing false for submit means only the text-change path filters the list.
        query.setQuery(text, false)
        rule.idle()
        // The returned rows are discarded; the call is made for its layout pass, which brings the
        // children in line with the filtered adapter.
        rows(main)
    }

    @Test
    fun listSearchByTitleAndDetailsWithVideoOrImage() {
        // Android creates the manifest's providers before the app; Picasso takes its context from its own
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        val main = rule.startMain()
        val query = openRecipes(main)
        rule.idle { titles(main) == listOf("Ahi poke", "Kalua pig") }

        // The search ignores case: PIG finds Kalua pig.
        search(main, "PIG", query)
        assertEquals(listOf("Kalua pig"), titles(main))
        rows(main)[0].performClick()
        rule.idle { rule.nav(main).currentDestination!!.id == R.id.navigation_recipe_details }
        val video = main.findViewById<WebView>(R.id.youtube_web_view)
        // A recipe with a video shows the web view, loads the video's URL in it, and shows the
        // servings.
        assertEquals(View.VISIBLE, video.visibility)
        assertEquals("https://example.invalid/videos/kalua1", shadowOf(video).lastLoadedUrl)
        assertEquals("Servings: 8", main.findViewById<TextView>(R.id.recipe_yield).text.toString())

        val toolbar = main.findViewById<Toolbar>(R.id.action_bar)
        (0 until toolbar.childCount).map(toolbar::getChildAt)
            .first { it is ImageButton && it.contentDescription == toolbar.navigationContentDescription }.performClick()
        // After the up button, the test waits until the list shows both recipes before searching
        // again.
        rule.idle { rule.nav(main).currentDestination!!.id == R.id.navigation_recipes && rows(main).size == 2 }
        search(main, "ahi", toolbar.menu.findItem(R.id.action_search).actionView as SearchView)
        rows(main)[0].performClick()
        rule.idle { rule.nav(main).currentDestination!!.id == R.id.navigation_recipe_details }
        // A recipe without a video hides the web view and shows its image, with the instructions
        // as one text.
        assertEquals(View.GONE, main.findViewById<View>(R.id.youtube_web_view).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.food_image_view).visibility)
        assertEquals("Cube the fish and mix.", main.findViewById<TextView>(R.id.recipe_instructions_list).text.toString())
    }

    @Test
    fun offlineTheStoredRecipesShowAndASearchIsLiteralWithNoMatchSayingNoData() {
        // The recipes are fetched once while the server runs so they get stored, and the server is
        // then stopped; the screen must show the stored ones.
        runBlocking { RecipesRepository.getInstance().getRecipes(rule.app) }
        rule.server.stop()
        val main = rule.startMain()
        val query = openRecipes(main)
        rule.idle { titles(main) == listOf("Ahi poke", "Kalua pig") }

        // The dot is matched as a plain character, so a.i matches neither title and the no-data
        // view takes the list's place.
        search(main, "a.i", query)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.no_data).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.recipe_fragment_recycler_view).visibility)

        // Clearing the query hides no-data and brings both recipes back.
        search(main, "", query)
        assertEquals(View.GONE, main.findViewById<View>(R.id.no_data).visibility)
        assertEquals(listOf("Ahi poke", "Kalua pig"), titles(main))
    }
}
