package app.login

import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

fun LoginViewModel.swipeRefreshUserData(refreshLayout: SwipeRefreshLayout) {
    // refresh the user data and stop the swipeRefresh layout
    viewModelScope.launch {
        val refreshJob = async {
            // waits for the refresh to finish and the refreshed user to be posted
            refreshUserData().join()
        }

        // signal to the view that the user data is no longer refreshing
        refreshJob.await()

        if (refreshJob.isCompleted) {
            refreshLayout.isRefreshing = false
        }
    }
}
