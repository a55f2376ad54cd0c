package app.rewards;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class EmailObserver implements Observer {
    public final RewardsRedemptionFragment fragment;
    public final String email;
    public final AppCompatActivity mainActivity;
    public final String cardNum;
    public final int availableRewards;

    public EmailObserver(RewardsRedemptionFragment fragment, String email, AppCompatActivity mainActivity, String cardNum, int availableRewards) {
        this.fragment = fragment;
        this.email = email;
        this.mainActivity = mainActivity;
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
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new RewardsObserveCoroutine(this.fragment, this.email, this.mainActivity, this.cardNum, this.availableRewards, null));
    }
}
