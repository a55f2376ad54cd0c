package app.messages.async

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshMessagesForAdapter(private val viewModel: MessagesViewModel) {

    suspend fun invokeSuspend() {
        // The list reload runs on the Default dispatcher, off the main thread.
        withContext(Dispatchers.Default) { viewModel.loadMessageList() }
    }
}
