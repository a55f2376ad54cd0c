/*
 * Callback given to the "Unable to Redeem" dialog; invoking it makes the holder's reward list
 * clickable again after the not-enough-rewards alert closes.
 */
package app.rewards;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class UnableAlertDismissCallback extends FunctionReferenceImpl implements Function0 {
    @Override
    public Object invoke() {
        RewardViewHolder.reenableRedeemClick((RewardViewHolder) this.receiver);
        return Unit.INSTANCE;
    }

    public UnableAlertDismissCallback(Object o) {
        super(0, o, RewardViewHolder.class, "dismissFunctionCallback", "dismissFunctionCallback()V", 0);
    }
}
