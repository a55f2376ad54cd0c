/*
 * Wraps the logout as a suspend function object taking a CoroutineScope, so it can serve as a
 * coroutine body; only the view model's Application reaches the repository.
 */
package app.login

import app.networking.ClutchLoginRepository
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The logout started from Settings (in the view model's scope): signs the user out through the
 * login repository.
 */
class LogoutCoroutine(
    private val viewModel: LoginViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ClutchLoginRepository.instance.logoutUser(viewModel.getApplication())
    }
}
