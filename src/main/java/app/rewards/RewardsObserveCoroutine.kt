package app.rewards

import app.main.MainActivity2

class RewardsObserveCoroutine(private val fragment: RewardsRedemptionFragment,
                              private val email: String, private val activity: MainActivity2,
                              private val title: String, private val requestCode: Int)  {

    suspend fun invokeSuspend() {
        //get the users rewards
        fragment.viewModel.getUserRewards(email,
            isRedeemable = fragment.isRedeemable
        )

        // If rewards is null after the fetch, no observer is attached. The observer follows the
        // view lifecycle, so it stops when the view is destroyed.
        fragment.viewModel.rewards?.observe(
            fragment.viewLifecycleOwner,
            RewardsListObserver(fragment, activity,
                title,
                requestCode))
    }
}
