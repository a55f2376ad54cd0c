package app.messages.async

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Always refreshes whatever the login state, keeping only visible messages; unreadCount stays
 * unchanged.
 */
suspend fun refreshMessagesCoroutine(viewModel: MessagesViewModel) {
    withContext(Dispatchers.IO) {
        // Posted, because this runs on an IO thread.
        viewModel.messages.postValue(viewModel.messageRepository.refreshMessageData(
            viewModel.getApplication(),
            null,
            null
        ).filter { it.visible })
    }
}
