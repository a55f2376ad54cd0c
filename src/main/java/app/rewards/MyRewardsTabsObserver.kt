package app.rewards

import android.view.View
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.account.create.CreateAccountFragment
import app.account.create.LinkExistingCardFragment
import app.account.create.LinkNewCardFragment
import dialog.CustomDialog
import app.model.User
import app.ui.card.CardPagerAdapter
import com.telvobex.R
import com.telvobex.ui.card.account.login.LoginFragment
import com.telvobex.ui.homecomponents.myrewards.MyRewardsFragment
import com.google.android.material.tabs.TabLayout

/**
 * We're determining what tabs are visible by the state of the user.
 * If user isn't logged in, the view pager shows
 * Login & SignUp
 * If user is logged in, then the view pager shows
 * Either Rewards [if the user's card no. is valid]
 * OR
 * Link Existing Card & Link New Card [if the user doesn't have a card linked to their profile]
 *
 */
class MyRewardsTabsObserver(private val fragment: MyRewardsFragment,
                            private val viewPager: ViewPager,
                            private val view: View,
                            private val customDialog: CustomDialog)
    : Observer<User> {

    override fun onChanged(user: User) {
        // A fresh adapter is built on every change, so the tab set is replaced each time rather
        // than added to.
        val pagerAdapter = CardPagerAdapter(fragment.childFragmentManager)

        // isLoggedIn must be non-null, since a null value throws here and again at the dialog
        // check.
        if(!user.isLoggedIn!!) {
            val loginFragment = LoginFragment()
            val createAccountFragment = CreateAccountFragment()
            // Both login tabs get the same pendingArgs bundle.
            loginFragment.setArguments(fragment.pendingArgs)
            createAccountFragment.arguments = fragment.pendingArgs

            pagerAdapter.addFragment(loginFragment, "Login")
            pagerAdapter.addFragment(createAccountFragment, "Create Account")
        } else {
            // rewards must be non-null here. A null or blank card number counts as no card, and so
            // does the text "true" in any case.
            if(user.isLoggedIn!! && (user.rewards?.maikaiCardNo.isNullOrBlank() || user.rewards!!.maikaiCardNo!!.toBoolean())) {
                //then either prompt to link existing card or new card
                pagerAdapter.addFragment(LinkExistingCardFragment(), "Link Existing Card")
                pagerAdapter.addFragment(LinkNewCardFragment(), "Link New Card")
            } else {
                //check for digital
                //1 is true
                val isUsingDigital = user.rewards?.useDigitalAwards == "1"

                if(isUsingDigital) {
                    // A missing award quantity counts as zero rewards.
                    val totalAwards = if (user.rewards?.awardQuantity != null) user.rewards!!.awardQuantity!!.toInt() else 0
                    val rewardsRedemptionFragment = RewardsRedemptionFragment()
                    // These keys are written into pendingArgs itself, so they stay there for later
                    // changes.
                    fragment.pendingArgs.putInt("rewardCount", totalAwards)
                    fragment.pendingArgs.putString("email", user.email)
                    fragment.pendingArgs.putInt("parentFragmentId", R.id.navigation_home)
                    fragment.pendingArgs.putString("cardNum", user.rewards!!.maikaiCardNo)
                    rewardsRedemptionFragment.arguments = fragment.pendingArgs

                    pagerAdapter.addFragment(rewardsRedemptionFragment, "Redeem Rewards")
                } else { //not using digital, so prompt for that
                    val rewardsDisabledFragment = RewardsDisabledFragment()
                    pagerAdapter.addFragment(rewardsDisabledFragment, "Redeem Rewards")
                }
            }
        }

        viewPager.adapter = pagerAdapter

        val tabs = view.findViewById<View>(R.id.tabs) as TabLayout
        // Passing true for autoRefresh keeps the tabs in step if the adapter is changed.
        tabs.setupWithViewPager(viewPager, true)

        //prompt to enable digital rewards in the settings
        if(user.isLoggedIn!!) {
            // This prompt shows on every change for a logged-in user without digital awards,
            // including users with no card linked.
            if(user.rewards?.useDigitalAwards != "1") {
                customDialog.show(
                    fragment.layoutInflater, R.string.alert_not_using_digital_myrewards, null,
                    "My Rewards Settings",
                    SettingsRerouteFunction(fragment) as () -> Unit)
            }
        }
    }
}
