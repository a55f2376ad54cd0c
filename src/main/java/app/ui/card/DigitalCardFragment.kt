/*
 * Shows the digital loyalty card and keeps the public connected flag current. onCreateView sets up
 * the action bar and inflates the layout. It then lets UserObserver fill the card from the user
 * held by this fragment's own LoginViewModel. It seeds the network flag and then tracks it, and it
 * hands every pull-to-refresh to CallbackDispatcher with kind 2.
 */
package app.ui.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telvobex.R
import app.login.LoginViewModel
import app.networking.NetworkMonitor
import androidx.appcompat.app.ActionBar
import app.callbacks.CallbackDispatcher

class DigitalCardFragment : Fragment() {
    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var thisView: View
    private var actionBar: ActionBar? = null
    /**
     * Scoped to this fragment by viewModels(), not shared with the activity.
     */
    val viewModel: LoginViewModel by viewModels()
    /**
     * Updated by the initial read, the network observer and onResume.
     */
    @JvmField var connected = false;

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        //set up action bar with an empty title
        actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)
        // Passing 0 as the options with DISPLAY_USE_LOGO as the mask clears only the logo flag and
        // leaves the options set just above.
        actionBar?.setDisplayOptions(UNSET, ActionBar.DISPLAY_USE_LOGO)
        actionBar?.setTitle("")
        // attachToRoot is false because the fragment returns this view and the container attaches
        // it.
        thisView = inflater.inflate(R.layout.fragment_digital_card, container, false)
        // Looked up in the inflated view, so the layout must contain swipe_refresh_layout_card, or
        // the listener call below throws.
        val swipeRefreshLayout = thisView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout_card)

        // observe the user
        viewModel.user.observe(viewLifecycleOwner, UserObserver(this))

        // Observe network connectivity
        val networkMonitor = NetworkMonitor.getInstance(this.requireContext().applicationContext)
        // Seed the flag before any network LiveData update arrives.
        connected = networkMonitor.isNetworkAvailable()
        networkMonitor.networkLiveData.observe(viewLifecycleOwner) {
            // Re-reads isNetworkAvailable instead of using the emitted value.
            connected = networkMonitor.isNetworkAvailable()
        }

        // set up pull-to-reload
        swipeRefreshLayout.setOnRefreshListener {

            // A new dispatcher is built on every swipe, from this fragment, the layout and kind 2.
            CallbackDispatcher(this, swipeRefreshLayout, 2).onRefresh()
        }
        return thisView
    }

    /**
     * Observers tied to viewLifecycleOwner get no updates while stopped, so the flag is re-read
     * here.
     */
    override fun onResume() {
        super.onResume()
        // Update the connected status when the fragment becomes visible
        connected = NetworkMonitor.getInstance(this.requireContext().applicationContext).isNetworkAvailable()
    }

    companion object{
        /**
         * Passed as the first argument to the action bar's setDisplayOptions().
         */
        const val UNSET = 0
    }

}
