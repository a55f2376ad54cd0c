package app.rewards;

import android.view.LayoutInflater;
import android.view.View;

import dialog.CustomDialog;
import kotlin.text.StringsKt;

// created in RewardViewHolder.bind
public final class RedeemClickListener implements /* OnClickListener on Button.setOnClickListener */ View.OnClickListener {
    public final RewardViewHolder holder;
    public final CustomDialog customDialog;
    public final LayoutInflater layoutInflater;
    public final String messageStr;

    public RedeemClickListener(RewardViewHolder holder, CustomDialog customDialog, LayoutInflater layoutInflater, String messageStr) {
        this.holder = holder;
        this.customDialog = customDialog;
        this.layoutInflater = layoutInflater;
        this.messageStr = messageStr;
    }

    @Override
    public final void onClick(View view) {
        RewardViewHolder holder = this.holder;
        CustomDialog customDialog = this.customDialog;
        LayoutInflater layoutInflater = this.layoutInflater;
        String messageStr = this.messageStr;
        // The recycler view's clickable flag is one lock shared by all rows. While a dialog is
        // open it is false, and taps on any row are ignored. Taps while the activity is finishing
        // are also dropped, so no dialog is shown on a closing window.
        if (holder.recyclerView.isClickable() && !holder.activity.isFinishing()) {
            /* If user has enough rewards to redeem item, user redeem rewards. If user does
            not have enough rewards, alert user
            */
            // The reward's cost is a number unless the reward names none.
            Integer requiredRewards = StringsKt.toIntOrNull(holder.requiredRewards);
            if (holder.availableRewards <= 0 || (requiredRewards != null && holder.availableRewards < requiredRewards)) {
                // both callbacks allow the button to be clicked again
                customDialog.show(layoutInflater, null, "Sorry you do not have enough rewards in your account to redeem this item", "Unable to Redeem", new UnableDismissCallback(holder), new UnableAlertDismissCallback(holder));
                holder.recyclerView.setClickable(false); // prevents the user from clicking the button again
            } else {
                customDialog.show(layoutInflater, null, messageStr, "Redeem Reward?", new ProceedWithRedemptionFunction(holder), new RedeemDismissCallback(holder));
                // Same lock as above. Either dialog callback releases it.
                holder.recyclerView.setClickable(false);
            }
        }
    }
}
