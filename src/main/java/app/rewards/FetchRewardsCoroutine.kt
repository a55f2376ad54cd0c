package app.rewards

class FetchRewardsCoroutine(private val viewModel: RewardsRedemptionViewModel, private val reason: String) {
    suspend operator fun invoke() {
        // Replaces the whole rewards value. The reason is passed to the repository unchanged.
        viewModel.mutableRewards.value =
            viewModel.userRepository.refreshMyRewards(viewModel.getApplication(), reason)
    }
}
