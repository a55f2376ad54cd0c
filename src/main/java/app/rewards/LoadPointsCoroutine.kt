/*
 * Reloads the logged-in or default user from the repository into the view model's user state.
 */
package app.rewards

class LoadPointsCoroutine(private val viewModel: RewardsRedemptionViewModel) {
    suspend operator fun invoke() {
        viewModel._user.value =
            viewModel.userRepository.getLoggedInOrDefaultUser(
                viewModel.getApplication()
            )
    }
}
