/*
 * Supplies the settings rows, seeding the local table from a fixed list whenever it is found
 * empty, and sends the push opt-in or opt-out to the backend.
 */
package app.networking

import android.app.Application
import android.content.Context
import app.model.SettingsItem
import com.telvobex.R
import com.telvobex.localDB.FoodlandRoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

/**
 * The rows of the settings screen, kept in tbl_settings, and the push-notification opt-in at the backend.
 * A row's extraResourceId is its action: 1 earn miles, 2 FAQ, 3 push notifications, 4 policies, 5 e-mail,
 * 6 log out; anything else is the destination it opens.
 */
class SettingsRepository {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Rows 1 and 6 have true in the second place and no action value. An action code is told apart
     * from a destination only by its value, so no destination id may be 1 to 6.
     */
    private val items = listOf(
        SettingsItem(1, true, "Account", "", null, null),
        SettingsItem(2, false, "Log out", "", null, 6),
        SettingsItem(3, false, "Push Notifications", "", null, 3),
        SettingsItem(4, false, "Home Store", "", null, R.id.navigation_stores),
        SettingsItem(5, false, "My Rewards", "", null, R.id.navigation_myrewards),
        SettingsItem(6, true, "Help", "", null, null),
        SettingsItem(7, false, "Email us", "", null, 5),
        SettingsItem(8, false, "FAQ", "", null, 2),
        SettingsItem(9, false, "Earn miles", "", null, 1),
        SettingsItem(10, false, "Policies", "", null, 4),
        SettingsItem(11, false, "Maika`i Program Terms & Conditions", "",
            "<p>Points are earned on qualifying purchases and redeemed at the register.</p>", R.id.navigation_settings_child),
        SettingsItem(12, false, "Change Password", "", null, R.id.navigation_change_password),
    )

    suspend fun getSettingsItems(application: Application, context: Context): List<SettingsItem> =
        withContext(Dispatchers.IO) {
            val dao = FoodlandRoomDatabase.getInstance(application, scope).getSettingDao()
            dao.getAllSettings().ifEmpty {
                initSettingsItems(application, context)
                dao.getAllSettings()
            }
        }

    /**
     * Writes the rows anew, so destination ids always belong to this build.
     */
    suspend fun initSettingsItems(application: Application, context: Context) {
        val dao = FoodlandRoomDatabase.getInstance(application, scope).getSettingDao()
        items.forEach { dao.insertSetting(it) }
    }

    /**
     * Success means the body text is true, ignoring case; anything else, including an empty body,
     * gives false, and a failed call throws to the caller.
     */
    suspend fun enablePushNotifications(contactId: String, token: String, rewardsCardNumber: String?, storeId: Int?): Boolean =
        ApiClient.body(ApiClient.service().enablePush(contactId, token, rewardsCardNumber, storeId)).toBoolean()

    /**
     * Same rule as enabling: only a body of true counts as success, and failures throw.
     */
    suspend fun disablePushNotifications(contactId: String, token: String): Boolean =
        ApiClient.body(ApiClient.service().disablePush(contactId, token)).toBoolean()

    companion object {
        @JvmField
        var instance: SettingsRepository = SettingsRepository()

        @JvmStatic
        fun getInstance(): SettingsRepository = instance
    }
}
