/*
 * Handles a swipe-to-refresh on the redemption fragment. With network it starts
 * refreshRewardsLayout in the view model's scope; otherwise it stops the spinner on the main
 * thread.
 */
package app.vallerix.redemption

import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telvobex.ui.homecomponents.vallerix.ValleRixRedemptionFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun redemptionRefresh(fragment : ValleRixRedemptionFragment, swipeRefreshLayout: SwipeRefreshLayout) = withContext(Dispatchers.IO){
    if(fragment.networkAvailable){
        fragment.viewModel.let {
            // The launch is not awaited, so redemptionRefresh returns before the refresh finishes.
            it.viewModelScope.launch{
                refreshRewardsLayout(it, swipeRefreshLayout)
            }
        }
    } else withContext(Dispatchers.Main) { swipeRefreshLayout.isRefreshing = false }
}
