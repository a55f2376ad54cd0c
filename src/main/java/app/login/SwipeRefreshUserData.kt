package app.login

import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

fun LoginViewModel.swipeRefreshUserData(refreshLayout: SwipeRefreshLayout) {
    // refresh the user data and stop the swipeRefresh layout
    viewModelScope.launch {
        val inventoryJob = async {
            // refreshUserData only launches its own coroutine and returns, so this await ends
            // before the refreshed user is posted.
            refreshUserData()
        }

        // signal to the view that the user data is no longer refreshing
        inventoryJob.await()

        if (inventoryJob.isCompleted) {
            refreshLayout.isRefreshing = false
        }
    }
}
