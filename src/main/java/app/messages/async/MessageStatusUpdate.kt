/*
 * Sets one message's status to true, saves it through the view model's repository and reloads the
 * list, all on the main dispatcher.
 */
package app.messages.async

import com.telvobex.model.FoodlandMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MessageStatusUpdate(private val message: FoodlandMessage,
                          private val viewModel: MessagesViewModel) {

    suspend fun invokeSuspend() {

        withContext(Dispatchers.Main) {
            // Set before updateMessage so the saved copy carries the new status.
            message.status = true
            viewModel.messageRepository.updateMessage(viewModel.getApplication(), message)
            viewModel.loadMessageList() //reload the message list with the update
        }
    }
}
