/*
 * Sets up the rewards screen. It inflates the view, switches the host activity's action bar to
 * up-navigation with the rewards title, and hands the pager and a loading dialog to an observer of
 * the view model's user data, so the tabs are built when that data arrives. The view model is
 * scoped to this fragment's own store. pendingArgs holds this screen's destination id for later
 * navigation.
 */
package com.telvobex.ui.homecomponents.myrewards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.NavController
import androidx.viewpager.widget.ViewPager
import app.ui.clicks.NavClickListener
import com.telvobex.R
import dialog.CustomDialog
import androidx.navigation.fragment.NavHostFragment
import app.rewards.MyRewardsTabsObserver
import app.rewards.RewardsRedemptionViewModel

class MyRewardsFragment : Fragment() {

    /**
     * The view model is created on first access of value in onCreateView. Because the store is
     * this fragment's viewModelStore, the view model lives as long as the fragment, not the
     * activity.
     */
    private val viewModelLazy =
        createViewModelLazy(
            RewardsRedemptionViewModel::class,
            { viewModelStore },
            factoryProducer = { defaultViewModelProviderFactory }
        )

    lateinit var navController: NavController
    /**
     * Filled in onCreateView under parentFragmentId, the same key that
     * RewardsRedemptionScanFragment reads from its arguments as the destination to return to.
     */
    val pendingArgs = Bundle()
    private var actionBar: ActionBar? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflate the layout for this fragment
        val root = inflater
            .inflate(R.layout.fragment_myrewards, container, false)
        // The cast throws if the host is not an AppCompatActivity, or if activity is null.
        val hostMainActivity = activity as AppCompatActivity
        val loadingDialog = CustomDialog(requireContext())
        pendingArgs.putInt("parentFragmentId", R.id.navigation_myrewards)
        navController = NavHostFragment.findNavController(this)

        actionBar = hostMainActivity.supportActionBar

        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)
        // With a mask of USE_LOGO and a value of 0, only the logo flag is cleared, so the
        // home-as-up flags set just above stay on.
        actionBar?.setDisplayOptions(0, ActionBar.DISPLAY_USE_LOGO)
        actionBar?.title = context?.getString(R.string.title_myrewards)

        // This local shadows the actionBar field: it is the toolbar view, and only it gets the
        // navigation click handler.
        val actionBar = hostMainActivity.findViewById<Toolbar>(R.id.action_bar)
        actionBar.setNavigationOnClickListener(NavClickListener(this, 1))

        val viewPager = root.findViewById<View>(R.id.viewpager) as ViewPager

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so each
        // new view gets exactly one observer.
        viewModelLazy.value.user.observe(
            viewLifecycleOwner,
            MyRewardsTabsObserver(this, viewPager, root, loadingDialog)
        )

        return root
    }
}
