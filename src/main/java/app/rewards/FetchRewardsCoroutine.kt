package app.rewards

class FetchRewardsCoroutine(private val viewModel: RewardsRedemptionViewModel, private val email: String) {
    suspend operator fun invoke() {
        // Replaces the whole rewards value. The e-mail is passed to the repository unchanged.
        viewModel.rewards.value =
            viewModel.myRewardsRepository.getUserMyRewards(viewModel.getApplication(), email, true)
    }
}
