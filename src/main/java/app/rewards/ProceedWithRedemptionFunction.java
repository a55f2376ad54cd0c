package app.rewards;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

// reference to RewardViewHolder.proceedWithRedemption(), the confirm callback of the redemption dialog
public final class ProceedWithRedemptionFunction extends FunctionReferenceImpl implements Function0 {
    @Override
    public Object invoke() {
        RewardViewHolder rewardViewHolder = (RewardViewHolder) this.receiver;
        RewardsRedemptionViewModel viewModel = rewardViewHolder.viewModel;
        String requiredRewards = rewardViewHolder.requiredRewards;
        String plu = rewardViewHolder.plu;
        // The current network flag is read once here and passed to the coroutine as a snapshot.
        Boolean networkAvailable = rewardViewHolder.viewModel.networkAvailable.getValue();
        // The coroutine may clear this flag. The check below sees only changes made before launch
        // returns.
        Ref.BooleanRef proceedWithRedemption = new Ref.BooleanRef();
        proceedWithRedemption.element = true;
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RedeemRewardCoroutine(viewModel, requiredRewards, networkAvailable, proceedWithRedemption, plu, null));
        // Clicks are re-enabled only if the flag is still true at this point.
        if (proceedWithRedemption.element) {
            RewardViewHolder.reenableRedeemClick(/* recyclerView.setClickable(true) */ rewardViewHolder);
        }
        // The reward's scan screen goes over the list, as a child of the fragment that shows the list.
        androidx.fragment.app.FragmentManager.findFragment(rewardViewHolder.container).getChildFragmentManager().beginTransaction()
                .replace(com.telvobex.R.id.rewards_redemption_fragment, rewardViewHolder.nextFragment).commit();
        return Unit.INSTANCE;
    }

    public ProceedWithRedemptionFunction(Object o) {
        super(0, o, RewardViewHolder.class, "proceedWithRedemption", "proceedWithRedemption()V", 0);
    }
}
