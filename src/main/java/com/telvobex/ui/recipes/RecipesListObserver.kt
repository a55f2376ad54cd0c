/*
 * Shows the no-data text or the recycler depending on whether the emitted list is empty, then asks
 * the recycler's adapter to redraw every row.
 */
package com.telvobex.ui.recipes

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.telvobex.model.Recipe

/**
 * Observer of the recipe list shown (kind 1): an empty list shows the no-data text in place of the
 * list; otherwise the list is shown and its adapter told the rows changed.
 */
class RecipesListObserver(
    private val noData: TextView?,
    private val recyclerView: RecyclerView?,
    private val fragment: RecipesFragment,
    private val kind: Int
) : Observer<List<Recipe>> {

    override fun onChanged(value: List<Recipe>) {
        if (value.isEmpty()) {
            noData?.visibility = View.VISIBLE
            recyclerView?.visibility = View.GONE
        } else {
            noData?.visibility = View.GONE
            recyclerView?.visibility = View.VISIBLE
        }
        // A null view or an unset adapter turns these calls into no-ops.
        recyclerView?.adapter?.notifyDataSetChanged()
    }
}
