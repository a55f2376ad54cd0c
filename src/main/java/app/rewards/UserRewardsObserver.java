/*
 * Bridges a LiveData observer to a coroutine. The fragment, the activity and the user's email,
 * card number and reward count are fixed when the observer is built, and every change hands them
 * unchanged to a new RewardsObserveCoroutine.
 */
package app.rewards;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class UserRewardsObserver implements Observer {
    public final RewardsRedemptionFragment fragment;
    public final String email;
    public final AppCompatActivity activity;
    public final String cardNum;
    public final int availableRewards;

    public UserRewardsObserver(RewardsRedemptionFragment fragment, String email, AppCompatActivity activity, String cardNum, int availableRewards) {
        this.fragment = fragment;
        this.email = email;
        this.activity = activity;
        this.cardNum = cardNum;
        this.availableRewards = availableRewards;
    }

    /**
     * Each emitted value starts a new coroutine. The value itself is ignored, and the email, card
     * number and reward count captured here are used. The coroutine runs in the fragment's
     * lifecycle scope, so it is cancelled when the fragment is destroyed.
     */
    @Override
    public final void onChanged(Object value) {
        // EmptyCoroutineContext adds nothing, so the lifecycle scope's own main dispatcher
        // applies. Emissions that come quickly start coroutines that overlap, and none of them
        // cancels another.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new RewardsObserveCoroutine(this.fragment, this.email, this.activity, this.cardNum, this.availableRewards, null));
    }
}
