/*
 * Asks the login repository to refresh the stored user data for the given user.
 */
package app.rewards

import app.model.User

class SaveRewardCoroutine(private val viewModel: RewardsRedemptionViewModel, private val reward: User) {
    suspend operator fun invoke() {
        viewModel.clutchLoginRepository.refreshUserData(viewModel.getApplication(), reward)
    }
}
