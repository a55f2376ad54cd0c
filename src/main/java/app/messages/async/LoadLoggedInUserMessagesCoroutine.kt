/*
 * Fetches the logged-in user's messages through the view model's message repository, passing its
 * application and both user LiveData values.
 */
package app.messages.async

class LoadLoggedInUserMessagesCoroutine(private val viewModel: MessagesViewModel) {

    /**
     * Both user LiveData values must already be set, since a null value throws here.
     */
    suspend fun invokeSuspend() =
        viewModel.messageRepository.getMessagesForLoggedInUser(viewModel.getApplication(),
            viewModel.defaultUserLiveData.value!!,
            viewModel.loggedInUserLiveData.value!!
        )
}
