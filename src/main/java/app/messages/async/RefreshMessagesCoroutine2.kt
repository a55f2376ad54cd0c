package app.messages.async

class RefreshMessagesCoroutine2(private val viewModel: MessagesViewModel) {

    /**
     * Both filter LiveData values must already be set, since a null value throws here.
     */
    suspend fun invokeSuspend() =
        viewModel.messageRepository.getMessagesForLoggedInUser(viewModel.getApplication(),
            viewModel.removeStatusLiveData.value!!,
            viewModel.fetchStatusLiveData.value!!
        )
}
