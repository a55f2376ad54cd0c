/*
 * Rebuilds the reward list each time the observed source emits a new list of MyReward. It makes
 * the fragment's RecyclerView clickable again, then installs a new RewardsAdapter. The adapter is
 * built from the fragment's view model and nav controller plus the card number and reward count
 * captured here. Both fragment fields must be set before the first emission, or the observer
 * throws.
 */
package app.rewards;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import com.telvobex.R;
import com.telvobex.model.MyReward;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RewardsListObserver implements Observer {
    public final RewardsRedemptionFragment fragment;
    public final AppCompatActivity activity;
    public final String cardNum;
    public final int availableRewards;

    public RewardsListObserver(RewardsRedemptionFragment fragment, AppCompatActivity activity, String cardNum, int availableRewards) {
        this.fragment = fragment;
        this.activity = activity;
        this.cardNum = cardNum;
        this.availableRewards = availableRewards;
    }

    @Override
    public final void onChanged(Object value) {
        // Unchecked cast; the observed value must be a List of MyReward.
        List<MyReward> list = (List<MyReward>) value;
        RecyclerView recyclerView = this.fragment.myRewardsRecyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myRewardsRecyclerView");
            throw null;
        }
        // RedeemClickListener ignores clicks while the list isn't clickable, so each new list
        // starts out clickable.
        recyclerView.setClickable(true);
        RecyclerView myRewardsRecyclerView = this.fragment.myRewardsRecyclerView;
        if (myRewardsRecyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myRewardsRecyclerView");
            throw null;
        }
        RewardsRedemptionViewModel viewModel = this.fragment.getViewModel();
        NavController navController = this.fragment.navController;
        if (navController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
        }
        // navigation_myrewards becomes parentFragmentId, which bind puts into each reward's scan
        // screen arguments.
        myRewardsRecyclerView.setAdapter(new RewardsAdapter(this.activity, myRewardsRecyclerView, viewModel, list, navController,
                R.id.navigation_myrewards, this.cardNum, this.availableRewards));
    }
}
