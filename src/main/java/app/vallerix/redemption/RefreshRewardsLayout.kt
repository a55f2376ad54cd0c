/*
 * Runs the user refresh on the IO dispatcher, and only after it returns hides the spinner on the
 * main thread.
 */
package app.vallerix.redemption

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The catalogue's pull-to-refresh: refreshes the user, whose new value makes the fragment fetch the
 * rewards again (BackendCallback kind 5), then stops the spinner.
 */
suspend fun refreshRewardsLayout(viewModel: ValleRixRedemptionViewModel, swipeRefreshLayout: SwipeRefreshLayout) {
    withContext(Dispatchers.IO) {
        refreshUserData(viewModel)
    }
    // Views may only be touched on the main thread, hence the switch back.
    withContext(Dispatchers.Main) {
        swipeRefreshLayout.isRefreshing = false
    }
}
