package app.messages.async

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.User
import app.networking.MessageRepository
import app.networking.UserRepository
import com.telvobex.model.FoodlandMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the visible message list, its count, and the logged-in and default users.
 */
class MessagesViewModel(application: Application) : AndroidViewModel(application) {

    val messages = MutableLiveData<List<FoodlandMessage>>()

    val messagesLiveData: LiveData<List<FoodlandMessage>>
        get() = messages

    val unreadCount = MutableLiveData<Int>()

    private val mutableLoggedInUser = MutableLiveData<User>()
    val loggedInUserLiveData: LiveData<User>
        get() = mutableLoggedInUser

    private val mutableDefaultUser = MutableLiveData<User>()
    val defaultUserLiveData: LiveData<User>
        get() = mutableDefaultUser
    val messageRepository: MessageRepository
    val userRepository: UserRepository

    init {
        messageRepository = MessageRepository.getInstance()
        userRepository = UserRepository.getInstance()
        // The users must be loaded first, because loadMessageList reads loggedInUserLiveData to
        // choose the message source.
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                val loggedInUser: User = withContext(Dispatchers.IO) {
                    userRepository.getLoggedInOrDefaultUser(application)
                }
                mutableLoggedInUser.value = loggedInUser
                val defaultUser: User = withContext(Dispatchers.IO) {
                    userRepository.getDefaultUser(application)
                }
                mutableDefaultUser.value = defaultUser
            }
            withContext(Dispatchers.Main) {
                loadMessageList()
            }
        }
    }

    suspend fun loadMessageList() {
        // Requires loggedInUserLiveData to hold a user, or the !! throws. Logged-out users get
        // stored messages; logged-in users get a refresh.
        val messageList = if (!loggedInUserLiveData.value?.isLoggedIn!!) {
            messageRepository.getMessages(getApplication())
        } else {
            withContext(Dispatchers.IO) {
                messageRepository.refreshMessageData(getApplication(), null, null)
            }
        }
        // Only visible messages are shown
        messages.value = messageList.filter { it.visible }
        // This counts visible messages not read yet: 5 messages with 2 hidden and 1 read gives 2.
        unreadCount.value = messagesLiveData.value?.count { !it.status }
    }

    fun removeMessage(message: FoodlandMessage) {
        viewModelScope.launch {
            // Soft delete: the message is hidden and flagged rather than dropped, then saved
            // through updateMessage.
            message.visible = false
            message.isDeleted = true
            withContext(Dispatchers.IO) {
                messageRepository.updateMessage(getApplication(), message)
            }
        }
    }

    companion object {
        /** The refresh that RefreshMessagesContinuation resumes: reloads the visible list. */
        @JvmStatic
        suspend fun refreshMessages(viewModel: MessagesViewModel) = viewModel.loadMessageList()
    }
}
