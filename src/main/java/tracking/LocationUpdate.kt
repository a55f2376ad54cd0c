/*
 * Runs as a coroutine body that writes a location onto the activity's current user through the
 * user repository. The user is read when the body runs, not when it is built, so a user loaded
 * after launch is still used.
 */
package tracking

import android.location.Location
import app.networking.UserRepository
import com.telvobex.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Saves the device's last known location on the user that MainActivity holds (BackendCallback
 * kind 1 launches it in the activity's lifecycle scope). Before the user is loaded nothing is saved.
 */
class LocationUpdate(
    private val location: Location,
    private val activity: MainActivity,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val user = activity.user ?: return
        UserRepository.getInstance().updateUserDeviceLocation(activity.application, user, location)
    }
}
