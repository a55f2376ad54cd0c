package app.data.user

import app.model.User

/**
 * Every method here takes or returns User objects. The single-row lookups take an id, a title, or
 * both.
 */
interface SettingItemDao {

    suspend fun insertSettingItem(item: User)
    suspend fun updateSettingItem(item: User)
    suspend fun deleteSettingItem(item: User)
    suspend fun getAllSettingItems(): List<User>
    suspend fun getSettingItemById(id: String): User?
    suspend fun getSettingItemByIdAndTitle(itemName: String?, passedInString: String?): User?

    suspend fun getSettingItemByTitle(title: String): User?
}
