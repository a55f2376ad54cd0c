package app.vallerix.redemption

import app.model.User
import com.telvobex.ui.homecomponents.vallerix.ValleRixRedemptionFragment
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.withContext

suspend fun rewardsFetch(fragment : ValleRixRedemptionFragment, user : User) {
    val viewModel = fragment.viewModel
    // Fragment state is read before switching to IO.
    val networkAvailable = fragment.networkAvailable
    val isEmployee = user.isEmployee
    withContext(Dispatchers.IO){
        // postValue, since setValue throws off the main thread.
        viewModel.mutableRewards.postValue(viewModel.
        valleRixRepository.getValleRix(viewModel.getApplication(), isEmployee, networkAvailable))
    }
}

/**
 * The coroutine that BackendCallback (kind 5) launches when the user changes: [rewardsFetch] for the fragment
 * and that user. The last constructor argument is the unused completion of the compiled lambda.
 */
class RewardsFetchSuspend(private val fragment: ValleRixRedemptionFragment, private val user: User,
                          @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?)
    : Function2<Any?, Any?, Any?> {
    /**
     * The launch's call: scope is the coroutine's scope, completion its Continuation.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        suspend { rewardsFetch(fragment, user) }.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
}
