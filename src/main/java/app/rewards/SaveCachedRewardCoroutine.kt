/*
 * Writes the given user, with its changed rewards, to the local user repository.
 */
package app.rewards

import app.model.User

class SaveCachedRewardCoroutine(
    private val viewModel: RewardsRedemptionViewModel, private val reward: User
) {
    suspend operator fun invoke() {
        viewModel.userRepository.updateUser(viewModel.getApplication(), reward)
    }
}
