package app.ui.clicks

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.User
import app.networking.MessageRepository
import app.networking.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel(application: Application) : AndroidViewModel(application) {
    private val messageRepository: MessageRepository
    private val defaultUserRepository: UserRepository
    private val mutableMessageBadge = MutableLiveData<Int>()
    @JvmField
    val messageBadge: LiveData<Int> = mutableMessageBadge
    private val badgeCount = MutableLiveData<Int>()
    private val mutableUser = MutableLiveData<User>()
    val user: LiveData<User> = mutableUser
    private val mutableDefaultUser = MutableLiveData<User>()
    val defaultUser: LiveData<User> = mutableDefaultUser

    init {
        if (MessageRepository.instance == null) {
            synchronized(MessageRepository.Companion) {
                MessageRepository.instance = MessageRepository()
            }
        }
        messageRepository = MessageRepository.instance!!
        if (UserRepository.instance == null) {
            synchronized(UserRepository.Companion) {
                UserRepository.instance = UserRepository()
            }
        }
        defaultUserRepository = UserRepository.instance!!

        // The second IO block starts only after the first returns, so the default user is posted
        // before the logged-in-or-default user.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // postValue, not setValue, because this runs off the main thread.
                mutableDefaultUser.postValue(defaultUserRepository.getDefaultUser(this@HomeViewModel
                            .getApplication()))
            }
            withContext(Dispatchers.IO) {
                mutableUser.postValue(defaultUserRepository.getLoggedInOrDefaultUser(this@HomeViewModel
                            .getApplication()))
            }
        }
    }

    fun initMessageBadge(user: User?) {
        viewModelScope.launch {
            // A null user takes the anonymous path; isLoggedIn must be non-null when a user is
            // given.
            if (user != null && user.isLoggedIn!!) {
                withContext(Dispatchers.IO) {
                    // Both user values must already be set by the init fetch, or `!!` throws.
                    messageRepository.getMessagesForLoggedInUser(
                                this@HomeViewModel.getApplication(),
                                mutableDefaultUser.value!!,
                                mutableUser.value!!
                            )
                }
            } else {
                withContext(Dispatchers.IO) {
                    messageRepository.getMessages(this@HomeViewModel.getApplication())
                }
            }

            // The badge status is read only after the message fetch above has finished.
            withContext(Dispatchers.IO) {
                mutableMessageBadge.postValue(
                    messageRepository.getUnreadMessageCount(
                        this@HomeViewModel.getApplication()
                    )
                )
            }
        }
    }

    fun refreshDefaultUserData() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                mutableDefaultUser.postValue(defaultUserRepository.getDefaultUser(this@HomeViewModel
                            .getApplication()))
            }
        }
    }

    /**
     * Reads the logged-in user again; observers of user then refresh the badge.
     */
    fun refreshLoggedInUser() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                mutableUser.postValue(defaultUserRepository.getLoggedInOrDefaultUser(this@HomeViewModel
                            .getApplication()))
            }
        }
    }

    fun setBadgeCount(number: Int) {
        badgeCount.postValue(number)
    }
}
