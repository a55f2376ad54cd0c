/*
 * Callback given to the "Redeem Reward?" dialog by RedeemClickListener; invoking it makes the
 * holder's reward list clickable again, so the user can pick another reward.
 */
package app.rewards;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RedeemDismissCallback extends FunctionReferenceImpl implements Function0 {
    @Override
    public Object invoke() {
        RewardViewHolder.reenableRedeemClick((RewardViewHolder) this.receiver);
        return Unit.INSTANCE;
    }

    public RedeemDismissCallback(Object o) {
        super(0, o, RewardViewHolder.class, "dismissFunctionCallback", "dismissFunctionCallback()V", 0);
    }
}
