/*
 * The other callback given to the "Unable to Redeem" dialog; like its pair, it sets the holder's
 * reward list clickable so later clicks are handled.
 */
package app.rewards;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class UnableDismissCallback extends FunctionReferenceImpl implements Function0 {
    @Override
    public Object invoke() {
        RewardViewHolder.reenableRedeemClick((RewardViewHolder) this.receiver);
        return Unit.INSTANCE;
    }

    public UnableDismissCallback(Object o) {
        super(0, o, RewardViewHolder.class, "dismissFunctionCallback", "dismissFunctionCallback()V", 0);
    }
}
