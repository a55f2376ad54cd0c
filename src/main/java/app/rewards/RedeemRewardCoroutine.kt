/*
 * Redeems a reward: it first deducts the cost from the user's cached point balance, then takes one
 * of two paths. Offline, it queues a redemption task and stores the user locally. Online, it sends
 * the request and refreshes user data on success, or clears proceedWithRedemption on failure.
 * Either way, it ends by reloading points on the main dispatcher.
 */
package app.rewards

import androidx.lifecycle.viewModelScope
import app.model.Result
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RedeemRewardCoroutine(
    private val viewModel: RewardsRedemptionViewModel,
    private val cost: String,
    private val networkAvailable: Boolean?,
    private val proceedWithRedemption: Ref.BooleanRef,
    private val rewardCode: String,


    ) : Function2<Any?, Any?, Any?> {
    suspend operator fun invoke() {
        // Requires a loaded user with rewards; a null here throws before anything is deducted.
        val user = viewModel.user.value!!
        // Deduct the redeemed cost from the cached point balance
        val awardQuantity = user.rewards!!.awardQuantity!!
        // The balance is stored as a string, so it is parsed, reduced and written back, for
        // example "500" minus "120" gives "380". A non-numeric value throws NumberFormatException.
        user.rewards!!.awardQuantity =
            (awardQuantity.toInt() - cost.toInt()).toString()


        // Null counts as offline, just like false.
        if (networkAvailable != true) {
            // Launched in viewModelScope and not awaited, so the queued task runs alongside the
            // local save below.
            viewModel.viewModelScope.launch {
                AddRedemptionTaskCoroutine(
                    user,
                    cost,
                    rewardCode,
                    viewModel, null
                ).invoke(this, null)
            }
            withContext(Dispatchers.IO) {
                SaveCachedRewardCoroutine(viewModel, user)()
            }
        } else {
        // Runs on Dispatchers.IO and waits for the result before choosing the branch.
        val redeemResult =  withContext(Dispatchers.IO) {
              RedeemRequestCoroutine(viewModel, cost, user, rewardCode)()
            }
            // Only ApiResultSuccess counts as success; any other Result is treated as a failure.
            if (redeemResult is Result.ApiResultSuccess<*>) {
            withContext(Dispatchers.IO) {
                SaveRewardCoroutine(viewModel, user)()
            }
            } else {
                // The caller shares this Ref and reads the flag after this coroutine finishes.
                proceedWithRedemption.element = false
            }
        }

        // Runs on both paths, so the user state is reloaded from the repository after saving.
        withContext(Dispatchers.Main) {
            LoadPointsCoroutine(viewModel)()
        }
    }

    /**
     * As ProceedWithRedemptionFunction launches it: the last argument is the unused completion of the
     * compiled lambda.
     */
    constructor(viewModel: RewardsRedemptionViewModel, cost: String, networkAvailable: Boolean?, proceedWithRedemption: Ref.BooleanRef,
                rewardCode: String, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?)
            : this(viewModel, cost, networkAvailable, proceedWithRedemption, rewardCode)

    /**
     * The launch's call: scope is the coroutine's scope, completion its Continuation.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        suspend { invoke() }.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
}
