/*
 * Shows a list of MyReward items as button rows in a RecyclerView. Every holder gets the same
 * activity, list view, view model, parent fragment id, card number and available reward count.
 * These are captured once when the adapter is built, so a new balance needs a new adapter.
 * onCreateViewHolder inflates and sizes a row, and onBindViewHolder passes the item at a position
 * to RewardViewHolder.bind, which sets the label and the redeem click handling.
 */
package app.rewards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RewardButtonBindingBase;
import com.telvobex.R;
import com.telvobex.model.MyReward;

import java.util.List;

/**
 * The adapter uses the raw holder type, so onBindViewHolder has to cast.
 */
public final class RewardsAdapter extends RecyclerView.Adapter {
    public final AppCompatActivity activity;
    public final RecyclerView recyclerView;
    public final RewardsRedemptionViewModel viewModel;
    public final List<MyReward> rewards;
    public final NavController navController;
    public final int parentFragmentId;
    public final String cardNum;
    public final int availableRewards;
    public RewardsAdapter(
            AppCompatActivity activity,
            RecyclerView recyclerView,
            RewardsRedemptionViewModel rewardsRedemptionViewModel,
            List<MyReward> rewards,
            NavController navController,
            int parentFragmentId,
            String cardNum,
            int availableRewards) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.viewModel = rewardsRedemptionViewModel;
        this.rewards = rewards;
        this.navController = navController;
        this.parentFragmentId = parentFragmentId;
        this.cardNum = cardNum;
        this.availableRewards = availableRewards;
    }
    @Override
    public int getItemCount() {
        // The row count is read from the list reference held since construction.
        return rewards.size();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /** We want to create a new View for the RecyclerView here, using the app's layoutInflater to inflate our myrewards_row.xml layout view
         * and decorate the received parent ViewGroup instance with that xml layout using this new view*/

        // create new View for RecyclerView
        ViewDataBinding inflatedBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.myrewards_row, parent, false);
        // This cast needs the myrewards_row layout to produce a RewardButtonBindingBase; any other
        // binding throws ClassCastException.
        RewardButtonBindingBase castedBinding = (RewardButtonBindingBase) inflatedBinding;
        View myRewardRow = castedBinding.getRoot();
        // Each row's minimum height is a quarter of the parent's height: an 800 px parent gives
        // rows at least 200 px tall. An unmeasured parent reports 0, which sets no minimum.
        int height = parent.getMeasuredHeight();
        myRewardRow.setMinimumHeight(height / 4);

        // parent becomes the holder's container, whose context bind uses for the dialog and
        // strings.
        return new RewardViewHolder(activity, recyclerView, viewModel, parent, navController, parentFragmentId, cardNum, availableRewards, castedBinding);
    }

    // binds the reward at the given position to the holder's row
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only returns RewardViewHolder instances.
        RewardViewHolder myRewardViewHolder = (RewardViewHolder) holder;
        MyReward item = rewards.get(position);
        myRewardViewHolder.bind(item);
    }
}
