package com.telvobex.ui.homecomponents.vallerix

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.account.create.ResultObserver
import app.callbacks.BackendCallback
import app.callbacks.CallbackDispatcher
import app.callbacks.DelegatingCallback
import app.login.LoginViewModel
import app.vallerix.redemption.ValleRixRedemptionViewModel
import app.networking.NetworkMonitor
import app.vallerix.redemption.refreshUserData
import androidx.navigation.Navigation
import com.telvobex.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fragment that displays loyalty rewards and the current points balance.
 *
 * Features:
 * - Displays the rewards in a `RecyclerView`.
 * - Tracks network availability and supports pull-to-refresh.
 * - Uses ViewModels for data handling and lifecycle-aware data updates.
 */
class ValleRixRedemptionFragment : Fragment() {

    lateinit var valleRixRecyclerView: RecyclerView

    @JvmField var networkAvailable: Boolean = false
    private var actionBar: ActionBar? = null

    // Textview to display current points balance
    lateinit var pointsBalanceDisplay: TextView

    /**
     * Lazily initialize the ValleRixRedemptionViewModel for rewards logic.
     *
     * @return The instance of ValleRixRedemptionViewModel.
     */
    val viewModel: ValleRixRedemptionViewModel by viewModels()

    /**
     * viewModels() scopes this to this fragment, so it is a separate instance from any
     * LoginViewModel held by the activity or other fragments.
     */
    private val loginViewModel: LoginViewModel by viewModels()


    /**
     * Inflates the rewards UI, initializes the RecyclerView, and observes rewards data.
     *
     * @param inflater The LayoutInflater to inflate the fragment layout.
     * @param container The parent view that the fragment UI will attach to.
     * @param savedInstanceState The state of the fragment, if restored from a previous config change.
     * @return The inflated fragment layout view.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val navController = findNavController()
        // Throws ClassCastException unless the host is an AppCompatActivity.
        val activity = activity as AppCompatActivity

        // Configure ActionBar

        actionBar = activity.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowTitleEnabled(true)
        // A mask of DISPLAY_USE_LOGO with a value of 0 clears only the logo flag, which the home
        // screen turns on, so the title shows instead.
        actionBar?.setDisplayOptions(
            0,
            ActionBar.DISPLAY_USE_LOGO
        )
        actionBar?.setTitle(context?.getString(R.string.maikaiRewards))
        val view = inflater.inflate(R.layout.fragment_vallerix_new, container, false)

        pointsBalanceDisplay = view.findViewById(R.id.current_points_balance_display)

        val redeemMessage: TextView = view.findViewById(R.id.redeem_message)
        val swipeRefreshLayout: SwipeRefreshLayout =
            view.findViewById(R.id.swipe_refresh_layout_rewards)

        // Throws IllegalStateException if this fragment has no parent fragment or the parent has
        // no view yet.
        Navigation.findNavController(requireParentFragment().requireView())

        var toolbar = activity.findViewById<Toolbar>(R.id.action_bar)
        // FLAG_SECURE is set on the whole activity window, not just this view. It blocks
        // screenshots and the recent-apps preview until something clears it.
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        valleRixRecyclerView = view.findViewById(R.id.myrewards_recycler_view)

        // Disable nested scrolling on the RecyclerView
        valleRixRecyclerView.isNestedScrollingEnabled = false
        redeemMessage.text = getString(R.string.redeem_message)
        val networkMonitor = NetworkMonitor.getInstance(requireParentFragment().requireContext())


        // Seeds the flag from the network state right now, before networkLiveData sends its first
        // update.
        networkAvailable = networkMonitor.isNetworkAvailable()
        networkMonitor.networkLiveData.observe(
            viewLifecycleOwner,
            DelegatingCallback(this, networkMonitor, 4)
        )


        // Set layout manager for RecyclerView
        valleRixRecyclerView.layoutManager = LinearLayoutManager(context)


        swipeRefreshLayout.setOnRefreshListener(
            CallbackDispatcher(this, swipeRefreshLayout, 8)
        )

        // Both rewards observers use viewLifecycleOwner, so they stop when the view is torn down
        // and are added again on recreation.
        viewModel.user.observe(
            viewLifecycleOwner,
            BackendCallback(this, 5)
        )

        viewModel.rewards.observe(
            viewLifecycleOwner,
            ResultObserver(this, activity, 3)
        )

        return view
    }

    /**
     * Refreshes user data when the fragment resumes.
     */

    override fun onResume() {
        super.onResume()

        // lifecycleScope cancels this job when the fragment is destroyed. withContext runs the
        // refresh on the IO pool instead of the main thread.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                refreshUserData(viewModel)
            }
        }
    }

}
