package app.rewards;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RewardButtonBindingBase;
import dialog.CustomDialog;
import com.telvobex.R;
import com.telvobex.model.MyReward;
import com.telvobex.ui.homecomponents.myrewards.RewardsRedemptionScanFragment;

// This class is used for creating a new ViewHolder for the RecyclerView within onCreateViewHolder
public final class RewardViewHolder extends RecyclerView.ViewHolder {

    /* The following props are used for the RecyclerView ViewHolder instance */
    public final AppCompatActivity activity;
    public final RecyclerView recyclerView;
    public final RewardsRedemptionViewModel viewModel;
    public final ViewGroup container;
    public final int parentFragmentId;
    public final String cardNum;
    public final int availableRewards;
    public final RewardButtonBindingBase binding;
    public String requiredRewards;
    public String plu;
    public Bundle arguments;
    // the scan screen of the bound reward, shown once its redemption is confirmed
    public Fragment nextFragment;

    /**
     * container is the RecyclerView parent, and bind uses it only for its context.
     */
    public RewardViewHolder(AppCompatActivity activity, RecyclerView recyclerView, RewardsRedemptionViewModel rewardsRedemptionViewModel, ViewGroup container, NavController navController, int parentFragmentId, String cardNum, int availableRewards, RewardButtonBindingBase binding) {
        super(binding.getRoot());
        this.binding = binding;
        // These stay empty until bind runs. The confirm callback reads them, so they always hold
        // the most recently bound item.
        this.requiredRewards = "";
        this.plu = "";
        // arguments for RewardsRedemptionScanFragment
        this.arguments = new Bundle();
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.viewModel = rewardsRedemptionViewModel;
        this.container = container;
        this.parentFragmentId = parentFragmentId;
        this.cardNum = cardNum;
        this.availableRewards = availableRewards;
    }

    // this function is called by the adapter
    public final void bind(MyReward item) {
        this.binding.button.setText(item.awardDescription);

        // Pass necessary redemption data to RewardsRedemptionScanFragment
        this.arguments = new Bundle();
        this.arguments.putParcelable("myRewardItem", item);
        this.arguments.putInt("parentFragmentId", parentFragmentId);
        this.arguments.putString("cardNum", cardNum); // rewards card number
        this.nextFragment = new RewardsRedemptionScanFragment();
        nextFragment.setArguments(this.arguments);
        Context context = this.container.getContext();
        // A new dialog and click listener are made on every bind, so a recycled row never shows
        // the old reward's message.
        CustomDialog customDialog = new CustomDialog(context); // will be used when the button is clicked; customDialog.show takes in two functions
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // required information if procedWithRemption() called
        this.requiredRewards = String.valueOf(item.numberOfAwardsRequired); // kept as a String for the worker's input data
        this.plu = String.valueOf(item.plu);

        // required information if there are enough rewards to redeem the award
        String messageStr = context.getString(R.string.alert_redemption_message) + " your " + item.awardDescription + '?';
        RedeemClickListener redeemClick = new RedeemClickListener(this, customDialog, layoutInflater, messageStr);
        this.binding.button.setOnClickListener(redeemClick);
        // Applies the pending binding changes now, so the recycled row shows the new text before
        // it is laid out.
        this.binding.executePendingBindings();
    }

    /**
     * Static so the dialog callbacks can release the lock through any holder. All holders point at
     * the same recyclerView, so one call unlocks every row.
     */
    public static final void reenableRedeemClick(RewardViewHolder holder) {
        holder.recyclerView.setClickable(true);
    }
}
