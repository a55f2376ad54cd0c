package app.rewards

class FetchRewardsCoroutine(private val viewModel: RewardsRedemptionViewModel, private val reason: String) {
    suspend operator fun invoke() {
        // Replaces the whole rewards value. The reason is passed to the repository unchanged.
        viewModel.rewards.value =
            viewModel.userRepository.getUserMyRewards(viewModel.getApplication(), reason, true)
    }
}
