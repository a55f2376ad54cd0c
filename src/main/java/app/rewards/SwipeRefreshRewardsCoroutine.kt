/*
 * On a swipe refresh, fetches the user's rewards on Dispatchers.IO when the network is up, and
 * otherwise shows a long no-internet toast.
 */
package app.rewards

import android.widget.Toast
import com.telvobex.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SwipeRefreshRewardsCoroutine(
    private val hasNetwork: Boolean?,
    private val viewModel: RewardsRedemptionViewModel,
    private val email: String
) {
    suspend operator fun invoke() {

        // hasNetwork must not be null; a null value throws here instead of showing the toast.
        if (hasNetwork!!) {
            withContext(Dispatchers.IO) {
                FetchRewardsCoroutine(viewModel, email)()
            }
        } else {
            val appContext = viewModel.context
            Toast.makeText(
                appContext,
                appContext?.getString(R.string.alert_no_internet),
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
