/*
 * Holds one rewards row: the inflated row binding, whose root becomes the item view, plus the
 * activity, list, parent group and fragment id. The adapter's rewards branch reads these when it
 * fills the row and builds its bundle and click listener.
 */
package app.vallerix.redemption;


import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.RewardItemBindingBase;
import androidx.appcompat.app.AppCompatActivity;

/**
 * ViewHolder for the [LoyaltyReward] RecyclerView.
 *
 */
public final class MyRewardsViewHolder extends RecyclerView.ViewHolder {

    /**
     * Matches the rewards branch, which the adapter selects with viewType 0.
     */
    public static final int VIEW_TYPE = 0;

    /**
     * [ViewDataBinding] of the row view [R.layout.vallerix_row]
     */
    public final RewardItemBindingBase binding;
    /**
     * Not final because each bind replaces it with a fresh bundle holding the current reward and
     * the fragment id.
     */
    public Bundle rewardBundle;
    public final RecyclerView recyclerView;
    public final ViewGroup parent;
    /**
     * Copied into every bind's bundle under the key parentFragmentId.
     */
    public final int parentFragmentId;
    public final AppCompatActivity activity;

    public MyRewardsViewHolder(AppCompatActivity mainActivity, RecyclerView myRewardsRecyclerView, ViewGroup parent, int parentFragmentId,
                        RewardItemBindingBase binding) {
        super(binding.getRoot());

        this.activity = mainActivity;
        this.recyclerView = myRewardsRecyclerView;
        this.parent = parent;
        this.parentFragmentId = parentFragmentId;
        this.binding = binding;
        this.rewardBundle = new Bundle();
    }


}
