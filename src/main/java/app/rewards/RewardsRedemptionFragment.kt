/*
 * Builds the rewards redemption screen from four fragment arguments, wires the toolbar back button
 * to a destination named in those arguments, and marks the window secure. It keeps a connectivity
 * flag current, and a swipe-to-refresh passes that flag to the view model when it reloads rewards.
 * Two observers on the view model's user feed the list and the header count. Each resume reloads
 * the user and then redraws the header and the list.
 */
package app.rewards

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telvobex.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.networking.NetworkMonitor

/**
 * Fragment that allows user to view and redeem rewards.
 */
class RewardsRedemptionFragment : Fragment() {

    /**
     * viewModels() scopes this view model to the fragment, so it outlives view recreation and
     * keeps its loaded user.
     */
    val viewModel: RewardsRedemptionViewModel by viewModels()
    /**
     * Written by the network observer and read when a refresh starts, so each refresh uses the
     * connectivity at swipe time.
     */
    var networkAvailable: Boolean = false
    lateinit var myRewardsRecyclerView: RecyclerView
    lateinit var navController: NavController
    private lateinit var rewardsMessage: TextView

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val mainView = inflater.inflate(
            R.layout.fragment_myrewards_redemption,
            container,
            false
        )

        rewardsMessage =
            mainView.findViewById<View>(R.id.total_rewards_message) as TextView
        val redeemMessage = mainView.findViewById(R.id.redeem_message) as TextView
        val swipeRefreshLayout =
            mainView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout_rewards)

        // These casts throw if arguments is null or a key is missing or holds another type, so
        // callers must supply all four keys.
        val rewardsCount = arguments?.get("rewardCount") as Int
        val email = arguments?.get("email") as String
        val fragmentId = arguments?.get("parentFragmentId") as Int
        val cardNum = arguments?.get("cardNum") as String

        // Set up navigation.
        navController = requireParentFragment().requireView().findNavController()
        val activity = activity as AppCompatActivity
        val action = activity.findViewById<Toolbar>(R.id.action_bar)
        // FLAG_SECURE is set on the hosting activity's window, which blocks screenshots and
        // non-secure displays while it is set.
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        action.setNavigationOnClickListener {
            // fragmentId comes from the arguments, so the back button returns to whatever
            // destination the caller passed.
            navController.navigate(fragmentId)
        }

        // Set up recycler view.
        myRewardsRecyclerView = mainView.findViewById(R.id.myrewards_recycler_view)
        myRewardsRecyclerView.isNestedScrollingEnabled = false
        redeemMessage.text = getString(R.string.redeem_message)
        val networkMonitor = NetworkMonitor.getInstance(requireParentFragment().requireContext())
        networkAvailable = networkMonitor.isNetworkAvailable()
        // Bound to viewLifecycleOwner so it stops with the view; the emitted value is ignored and
        // the flag is re-read from the monitor.
        networkMonitor.networkLiveData.observe(
            viewLifecycleOwner,
            Observer {
                networkAvailable = networkMonitor.isNetworkAvailable()
            }
        )

        myRewardsRecyclerView.layoutManager = LinearLayoutManager(
            context
        )

        swipeRefreshLayout.setOnRefreshListener {
            lifecycleScope.launch {
                viewModel.getUserRewards(email, networkAvailable)
                // Runs only after getUserRewards returns, so the spinner stops once the reload has
                // finished.
                swipeRefreshLayout.isRefreshing = false
            }
        }

        // Each user value fetches the rewards and lists them.
        viewModel.user.observe(viewLifecycleOwner, UserRewardsObserver(this, email, activity, cardNum, rewardsCount))

        // When the user LiveData gets updated, refresh the rewards message.
        viewModel.user.observe(viewLifecycleOwner, Observer { user ->
            rewardsMessage.text = getString(
                R.string.rewards_count,
                user?.rewards?.awardQuantity?.toInt() ?: rewardsCount
            )
        })
        return mainView
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            // The reload runs on the IO dispatcher, and join suspends this main-scope coroutine
            // until it ends, so the header and adapter update only afterwards.
            val job = async(Dispatchers.IO) {
                viewModel.refreshUser()
            }
            job.join()
            if (job.isCompleted) {
                rewardsMessage.text = getString(R.string.rewards_count,
                    viewModel.user.value?.rewards?.awardQuantity?.toInt())
                myRewardsRecyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }
}
