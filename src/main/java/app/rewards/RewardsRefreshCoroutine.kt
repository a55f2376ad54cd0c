package app.rewards

import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RewardsRefreshCoroutine(
    private val fragment: RewardsRedemptionFragment,
    private val layout: SwipeRefreshLayout,
    private val email: String) {

    suspend fun invokeSuspend() {

        withContext(Dispatchers.IO) {
            with(fragment) {
                with(viewModel) {
                    // The reward fetch is launched in the view model's scope and not awaited, so
                    // the spinner is cleared before the fetch finishes.
                    viewModel.viewModelScope.launch {
                        SwipeRefreshRewardsCoroutine(
                            fragment.isRedeemable,
                            viewModel,
                            email
                        ).invokeSuspend()
                    }


                    layout.isRefreshing = false
                }
            }
        }
    }
}
