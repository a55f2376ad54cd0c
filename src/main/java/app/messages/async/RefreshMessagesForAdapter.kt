package app.messages.async

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshMessagesForAdapter(private val viewModel: MessagesViewModel) {

    suspend fun invokeSuspend() {
        // The list reload runs on the main thread, where the LiveData values are set.
        withContext(Dispatchers.Main) { viewModel.loadMessageList() }
    }
}
