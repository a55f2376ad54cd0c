package app.rewards

import androidx.appcompat.app.AppCompatActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class RewardsObserveCoroutine(private val fragment: RewardsRedemptionFragment,
                              private val email: String, private val activity: AppCompatActivity,
                              private val cardNum: String, private val availableRewards: Int) : Function2<Any?, Any?, Any?> {

    suspend fun invokeSuspend() {
        //get the users rewards
        fragment.viewModel.getUserRewards(email,
            refresh = fragment.networkAvailable
        )

        // If rewards is null after the fetch, no observer is attached. The observer follows the
        // view lifecycle, so it stops when the view is destroyed.
        fragment.viewModel.rewards?.observe(
            fragment.viewLifecycleOwner,
            RewardsListObserver(fragment, activity,
                cardNum,
                availableRewards))
    }

    /**
     * As UserRewardsObserver launches it: the last argument is the unused completion of the compiled lambda.
     */
    constructor(fragment: RewardsRedemptionFragment, email: String, activity: AppCompatActivity, cardNum: String,
                availableRewards: Int, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?)
            : this(fragment, email, activity, cardNum, availableRewards)

    /**
     * The launch's call: scope is the coroutine's scope, completion its Continuation.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        suspend { invokeSuspend() }.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
}
