/*
 * Suspend calls to insert one settings row and to list all of them.
 */
package app.data.user

import app.model.SettingsItem

/**
 * Rows of the settings screen in tbl_settings.
 */
interface SettingDao {
    suspend fun insertSetting(settings: SettingsItem)
    suspend fun getAllSettings(): List<SettingsItem>
}
