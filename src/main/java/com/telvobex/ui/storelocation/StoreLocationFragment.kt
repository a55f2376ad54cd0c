/*
 * Shows a searchable, pull-to-refresh list of store locations backed by StoreLocationViewModel.
 * onCreateView sets up the action bar, the list and the observers. Network changes go to
 * StoreListNetworkObserver. The view model's defaultUserLiveData goes to FormStateObserver, which
 * also gets the empty-state TextView and the optional "homeStoreId" argument. onStart asks the
 * view model to reload locations, and toolbar search text filters the view model's storeLocations
 * into storeLocationsData, so the full list stays intact while the shown subset changes.
 */
package com.telvobex.ui.storelocation

import app.account.ui.FormStateObserver
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import card.RefreshListener
import com.telvobex.R
import app.networking.NetworkMonitor
import scan.StoreListNetworkObserver
import storelocation.StoreLocationViewModel
import storelocation.StoreUtils
import java.util.regex.Pattern

@Suppress("DEPRECATION")
class StoreLocationFragment : Fragment(),
    SearchView.OnQueryTextListener, StoreUtils {
    val viewModel: StoreLocationViewModel by viewModels()
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Set once in onCreateView from the monitor's current state.
     */
    var networkAvailable = false
    private var mActionBar: ActionBar? = null

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val fragmentContext = context
        (activity as AppCompatActivity).apply {
            // supportActionBar may be null, so every call on it is null-safe.
            mActionBar = supportActionBar
            mActionBar?.setDisplayHomeAsUpEnabled(true)
            mActionBar?.setDisplayShowHomeEnabled(true)
            // A mask of DISPLAY_USE_LOGO with value 0 clears only the logo flag and leaves the
            // up-arrow options set above untouched.
            mActionBar?.setDisplayOptions(
                0,
                ActionBar.DISPLAY_USE_LOGO
            )
        }

        val v: View = inflater.inflate(R.layout.fragment_store_location, container, false)
        val recyclerView: RecyclerView =
            v.findViewById(R.id.store_locations_fragment_recycler_view)
        swipeRefreshLayout = v.findViewById(R.id.swipe_refresh_layout_store_locations)
        // Null when the fragment was opened without that argument.
        val homeStoreId = arguments?.getString("homeStoreId")
        val noData: TextView = v.findViewById(R.id.no_data)

        recyclerView.layoutManager = LinearLayoutManager(fragmentContext)

        recyclerView.addItemDecoration(
            DividerItemDecoration(
                recyclerView.context,
                (recyclerView.layoutManager as LinearLayoutManager).orientation
            )
        )

        // Uses the parent fragment's context, so this fragment is expected to be hosted inside
        // another fragment.
        val networkMonitor = NetworkMonitor.getInstance(parentFragment?.context!!)
        networkAvailable = networkMonitor.isNetworkAvailable()

        // Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed even
        // if the fragment itself survives.
        networkMonitor.networkLiveData.observe(viewLifecycleOwner, StoreListNetworkObserver(this, networkMonitor, recyclerView, 2))

        viewModel.defaultUserLiveData.observe(viewLifecycleOwner,
            FormStateObserver(this, noData, homeStoreId, recyclerView, fragmentContext))

        swipeRefreshLayout.setOnRefreshListener(RefreshListener(this, 3))
        // Without this, onCreateOptionsMenu is never called and the search action does not appear.
        setHasOptionsMenu(true)
        return v
    }



    override fun onStart() {
        super.onStart()

        // Runs on every onStart, so returning to the screen reloads the locations.
        viewModel.refreshStoreLocations()
    }

    @SuppressLint("DefaultLocale")
    override fun onQueryTextChange(newText: String?): Boolean {
        // viewModels() is keyed to this fragment and class, so this resolves to the same instance
        // as viewModel.
        val filterViewModel: StoreLocationViewModel by viewModels()

        // The query is matched literally, not as a regular expression
        val queryPattern = Pattern.compile(Pattern.quote(newText?.lowercase()!!))

        // A store matches when the lowercase query occurs anywhere in its lowercase name or
        // address, so "main" matches the address "12 Main St". An empty query matches every store
        // and restores the full list.
        val filteredStoreList = filterViewModel.storeLocations.filter {
            (queryPattern.matcher(it.storeName?.lowercase()!!).find() || queryPattern.matcher(it.address?.lowercase()!!).find())
        }

        // Only storeLocationsData is replaced, and storeLocations keeps the unfiltered list for
        // the next query.
        filterViewModel.storeLocations
            .run { filterViewModel.storeLocationsData.value = filteredStoreList }

        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_toolbar_menu, menu)

        val searchHint =
            resources.getString(R.string.storelocation_search_hint)
        val searchItem: MenuItem? = menu.findItem(R.id.action_search)
        // The cast assumes the action_search item's action view is a SearchView.
        val searchView: SearchView = searchItem?.actionView as SearchView
        searchView.queryHint = searchHint
        // Int.MAX_VALUE lets the expanded search field take the full toolbar width.
        searchView.maxWidth = Int.MAX_VALUE

        searchView.setOnQueryTextListener(this)
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Returning false leaves submit to SearchView's default handling, since filtering already
        // happens while typing.
        return false
    }
}
