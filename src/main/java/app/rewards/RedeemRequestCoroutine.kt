/*
 * Sends one redemption request to the rewards repository and returns the repository's result
 * unchanged.
 */
package app.rewards

import app.model.Result
import app.model.User

class RedeemRequestCoroutine(
    private val viewModel: RewardsRedemptionViewModel,
    private val cost: String,
    private val reward: User,
    private val rewardCode: String
) {
    suspend operator fun invoke(): Result<Boolean> {
        // The card number comes from the user's rewards; if either value is null, this line
        // throws.
        return viewModel.myRewardsRepository.redeemReward(
            points = cost,
            cardNumber = reward.rewards!!.maikaiCardNo!!,
            key = rewardCode
        )
    }
}
