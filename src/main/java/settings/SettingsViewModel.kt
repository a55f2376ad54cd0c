/*
 * Loads the settings list when the view model is created and exposes it as LiveData, along with a
 * push token that callers write directly. Toggling push notifications shows a toast, then saves
 * the flag on the user locally, reloads the list, and calls the remote enable or disable endpoint.
 * Toasts run on the main thread and repository calls run on IO.
 */
package settings

import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.SettingsItem
import app.model.User
import app.networking.SettingsRepository
import app.networking.UserRepository
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the settings list and push token for the settings screen, and saves push notification changes
 * both locally and remotely.
 */
class SettingsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Both repositories come from getInstance, so this view model works with the same objects as
     * any other caller of those methods.
     */
    private val settingsRepository = SettingsRepository.getInstance()
    private val userRepository = UserRepository.getInstance()

    /**
     * Only this class posts to the list; the UI observes the read-only settings view below.
     */
    private val mutableSettings = MutableLiveData<List<SettingsItem>>()
    val settings : LiveData<List<SettingsItem>> = mutableSettings

    /**
     * Nothing in this class assigns this value, so other code must set it before
     * updatePushNotificationsSetting is called.
     */
    @JvmField val mutablePushToken = MutableLiveData<String>()
    val pushToken : LiveData<String> = mutablePushToken

    init {
        viewModelScope.launch {
            // The list is read once at construction; after that, only refreshSettingsList reloads
            // it.
            val settings = settingsRepository.getSettingsItems(application, application.applicationContext)
            mutableSettings.postValue(settings)
        }
    }

    private fun refreshSettingsList() {
        viewModelScope.launch {
            // The reload runs in its own coroutine and is not awaited, so the new list may be
            // posted before or after the remote call that follows it.
            val settings = settingsRepository.getSettingsItems(getApplication(), getApplication<Application>().applicationContext)
            mutableSettings.postValue(settings)
        }
    }

    /**
     * The local flag is saved before the remote call, and a failed remote call only shows a toast,
     * so the stored setting keeps the new value either way.
     */
    fun updatePushNotificationsSetting(context: Context, enabled: Boolean, user: User, defaultUser: User) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val pushNotificationToken = FirebaseAnalytics.getInstance(context).firebaseInstanceId.toString()
                // pushToken must already hold a value; if it is null, this throws and nothing below
                // runs.
                val contactId: String = mutablePushToken.value!!
                // The card number and store id may be null, and only the enable call uses them.
                val rewardsCardNumber = user.rewards?.maikaiCardNo
                val storeId: Int? = defaultUser.userSettings?.homeStoreId
                // Toasts must be shown on the main thread; repository calls go back to IO
                withContext(Dispatchers.Main) {
                    if (!enabled) {
                        Toast.makeText(context, "Push Notifications Have Been Disabled", Toast.LENGTH_SHORT).show()
                        // If userSettings is null, this throws after the first toast has already
                        // been shown.
                        user.userSettings!!.pushNotificationsEnabled = false
                        withContext(Dispatchers.IO) {
                            userRepository.updateUser(getApplication(), user)
                        }
                        refreshSettingsList()
                        val isDone = withContext(Dispatchers.IO) {
                            settingsRepository.disablePushNotifications(contactId, pushNotificationToken)
                        }
                        // isDone only decides whether the failure toast is shown; the local change
                        // is not reverted.
                        if (!isDone)
                            Toast.makeText(context, "Unable to update notifications at this time", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(context, "Push Notifications Have Been Enabled", Toast.LENGTH_SHORT).show()
                        user.userSettings!!.pushNotificationsEnabled = true
                        withContext(Dispatchers.IO) {
                            userRepository.updateUser(getApplication(), user)
                        }
                        refreshSettingsList()
                        val isDone = withContext(Dispatchers.IO) {
                            settingsRepository.enablePushNotifications(contactId, pushNotificationToken, rewardsCardNumber, storeId)
                        }
                        if (!isDone)
                            Toast.makeText(context, "Unable to update notifications at this time", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
