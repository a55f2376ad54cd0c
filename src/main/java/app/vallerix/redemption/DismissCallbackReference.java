/*
 * Implements a Kotlin zero-argument function reference bound to a MyRewardsViewHolder, so calling
 * invoke re-enables clicks on that holder's list and returns Unit.
 */
package app.vallerix.redemption;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

    // reference to the holder's dismissFunctionCallback: makes the rewards list clickable again
    public final class DismissCallbackReference extends FunctionReferenceImpl implements Function0 {
        @Override
        public Object invoke() {
            ((MyRewardsViewHolder) receiver).recyclerView.setClickable(true);
            return Unit.INSTANCE;
        }

        public DismissCallbackReference(Object holder) {
            super(0, holder, MyRewardsViewHolder.class, "dismissFunctionCallback", "dismissFunctionCallback()V", 0);
        }

    }
