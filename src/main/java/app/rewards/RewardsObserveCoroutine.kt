package app.rewards

import androidx.appcompat.app.AppCompatActivity as MainActivity2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class RewardsObserveCoroutine(private val fragment: RewardsRedemptionFragment,
                              private val email: String, private val activity: MainActivity2,
                              private val title: String, private val requestCode: Int) : Function2<Any?, Any?, Any?> {

    suspend fun invokeSuspend() {
        //get the users rewards
        fragment.viewModel.getUserRewards(email,
            refresh = fragment.isRedeemable
        )

        // If rewards is null after the fetch, no observer is attached. The observer follows the
        // view lifecycle, so it stops when the view is destroyed.
        fragment.viewModel.rewards?.observe(
            fragment.viewLifecycleOwner,
            RewardsListObserver(fragment, activity,
                title,
                requestCode))
    }

    /**
     * As EmailObserver launches it: the last argument is the unused completion of the compiled lambda.
     */
    constructor(fragment: RewardsRedemptionFragment, email: String, activity: MainActivity2, title: String,
                requestCode: Int, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?)
            : this(fragment, email, activity, title, requestCode)

    /**
     * The launch's call: scope is the coroutine's scope, completion its Continuation.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        suspend { invokeSuspend() }.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
}
