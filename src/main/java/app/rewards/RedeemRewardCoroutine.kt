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
    private val confirmed: Boolean?,
    private val progressState: Ref.BooleanRef,
    private val rewardCode: String,


    ) : Function2<Any?, Any?, Any?> {
    suspend operator fun invoke() {
        val reward = viewModel.user.value!!
        // Deduct the redeemed cost from the cached point balance
        val awardQuantity = reward.rewards!!.awardQuantity!!
        // The cached balance is reduced in place before any request, e.g. "1200" minus "500" gives
        // "700". A non-numeric value throws NumberFormatException.
        reward.rewards!!.awardQuantity =
            (awardQuantity.toInt() - cost.toInt()).toString()


        if (confirmed != true) {
            // Launched without waiting, so the task is queued while the deducted user is saved to
            // the cache.
            viewModel.viewModelScope.launch {
                AddRedemptionTaskCoroutine(
                    reward,
                    cost,
                    rewardCode,
                    viewModel, null
                ).invoke(this, null)
            }
            withContext(Dispatchers.IO) {
                SaveCachedRewardCoroutine(viewModel, reward)()
            }
        } else {
        val redeemRequestRun =  withContext(Dispatchers.IO) {
              RedeemRequestCoroutine(viewModel, cost, reward, rewardCode)()
            }
            if (redeemRequestRun is Result.ApiResultSuccess<*>) {
            withContext(Dispatchers.IO) {
                SaveRewardCoroutine(viewModel, reward)()
            }
            } else {
                // Only the progress flag is cleared here. The reload below replaces the locally
                // deducted balance.
                progressState.element = false
            }
        }

        // Runs on every path, overwriting the in-memory user with the repository's copy.
        withContext(Dispatchers.Main) {
            LoadPointsCoroutine(viewModel)()
        }
    }

    /**
     * As ProceedWithRedemptionFunction launches it: the last argument is the unused completion of the
     * compiled lambda.
     */
    constructor(viewModel: RewardsRedemptionViewModel, cost: String, confirmed: Boolean?, progressState: Ref.BooleanRef,
                rewardCode: String, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?)
            : this(viewModel, cost, confirmed, progressState, rewardCode)

    /**
     * The launch's call: scope is the coroutine's scope, completion its Continuation.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        suspend { invoke() }.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
}
