/*
 * Stores each emitted user on the HomeFragment before asking the fragment's view model to build
 * the badge from it, so both hold the same user.
 */
package observers

import androidx.lifecycle.Observer
import app.model.User
import com.telvobex.ui.home.HomeFragment

/**
 * Observes the Home screen's user (kind 5, the one the app uses): keeps it and shows that user's
 * unread-messages badge.
 */
class UserStateObserver(private val fragment: HomeFragment, private val kind: Int) : Observer<User> {
    override fun onChanged(value: User) {
        fragment.user = value
        fragment.viewModel.initMessageBadge(value)
    }
}
