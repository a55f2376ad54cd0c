/*
 * Keeps backend messages in the local database, where each message has an owning userId.
 * refreshMessageData stores the fetched messages under the current owner.
 * getMessagesForLoggedInUser first hands every stored message to the logged-in user, then reads
 * that user's messages. The unread count covers every stored message, whatever its owner.
 */
package app.networking

import android.app.Application
import app.model.User
import com.telvobex.localDB.FoodlandRoomDatabase
import com.telvobex.model.FoodlandMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Messages: fetched from the backend, kept in tbl_messages with their read (status) and deleted states.
 */
class MessageRepository {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    internal fun dao(application: Application) = FoodlandRoomDatabase.getInstance(application, scope).getMessageDao()

    suspend fun getMessages(application: Application): List<FoodlandMessage> = dao(application).getAllMessages()

    /**
     * Fetches the messages and stores those not stored yet under the user (the logged-in one, else the
     * default one); a stored message keeps its read and deleted state. Returns every stored message.
     */
    suspend fun refreshMessageData(application: Application, defaultUser: User?, user: User?): List<FoodlandMessage> {
        // Not caught: a failed or timed-out fetch throws to the caller, and nothing is stored.
        val json = ApiClient.body(ApiClient.service(application).getMessages())
        // With neither user, the messages are stored with a null owner.
        val owner = (user ?: defaultUser)?.userId
        for (message in ApiClient.listConverter(FoodlandMessage::class.java).convert(json)) {
            dao(application).insertMessage(message.copy(userId = owner))
        }
        return dao(application).getAllMessages()
    }

    suspend fun getMessagesForLoggedInUser(application: Application, defaultUser: User, user: User): List<FoodlandMessage> {
        switchOnUserMessages(this, application, user)
        // Reassigning first means this query also returns messages that were stored under the
        // default user.
        return dao(application).getMessagesByUser(user.userId)
    }

    /**
     * The number of unread messages: shown, not read and not deleted.
     */
    suspend fun getUnreadMessageCount(application: Application): Int =
        dao(application).getAllMessages().count { it.visible && !it.status && !it.isDeleted }

    suspend fun updateMessage(application: Application, message: FoodlandMessage) =
        dao(application).updateMessage(message)

    companion object {
        @JvmField
        var instance: MessageRepository = MessageRepository()

        @JvmStatic
        fun getInstance(): MessageRepository = instance

        /**
         * Messages stored while logged out pass to the logged-in user.
         */
        @JvmStatic
        suspend fun switchOnUserMessages(repository: MessageRepository, application: Application?, user: User?) {
            val dao = repository.dao(application!!)
            for (message in dao.getAllMessages()) {
                // user!! is evaluated only inside the loop, so with no stored messages a null user
                // passes. Each message with a different owner is copied with the new userId and
                // updated.
                if (message.userId != user!!.userId) dao.updateMessage(message.copy(userId = user.userId))
            }
        }
    }
}
