/*
 * Suspend calls to read all messages or the messages of one user id, which may be null, and to
 * insert, update or delete one message.
 */
package app.data.user

import com.telvobex.model.FoodlandMessage

/**
 * Messages in tbl_messages.
 */
interface MessageDao {
    suspend fun getAllMessages(): List<FoodlandMessage>
    suspend fun getMessagesByUser(userId: String?): List<FoodlandMessage>
    suspend fun insertMessage(message: FoodlandMessage)
    suspend fun updateMessage(message: FoodlandMessage)
    suspend fun deleteMessage(message: FoodlandMessage)
}
