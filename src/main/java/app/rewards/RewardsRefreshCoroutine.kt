package app.rewards

import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RewardsRefreshCoroutine(
    private val fragment: RewardsRedemptionFragment,
    private val layout: SwipeRefreshLayout,
    private val email: String) : Function2<Any?, Any?, Any?> {

    suspend fun invokeSuspend() {

        withContext(Dispatchers.Main) {
            with(fragment) {
                with(viewModel) {
                    // The reward fetch is launched in the view model's scope and awaited, so the
                    // spinner is cleared, on the main thread, once the fetch finishes.
                    viewModel.viewModelScope.launch {
                        SwipeRefreshRewardsCoroutine(
                            fragment.networkAvailable,
                            viewModel,
                            email
                        ).invoke()
                    }.join()


                    layout.isRefreshing = false
                }
            }
        }
    }

    /**
     * As FormUiCallback launches it: the last argument is the unused completion of the compiled lambda.
     */
    constructor(fragment: RewardsRedemptionFragment, layout: SwipeRefreshLayout, email: String,
                @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(fragment, layout, email)

    /**
     * The launch's call: scope is the coroutine's scope, completion its Continuation.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        suspend { invokeSuspend() }.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
}
