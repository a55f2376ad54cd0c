// Stand-in for kotlinx-coroutines-android's HandlerContext (Kotlin-internal, its 3-argument constructor private): a dispatcher posting to a Handler.
package app.ui.dispatch

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.cancel
import java.util.concurrent.CancellationException

/**
 * Unlike the library class, equals, hashCode and invokeOnTimeout are not overridden.
 */
class HandlerContext(
    private val handler: Handler,
    private val name: String?,
    private val invokeImmediately: Boolean
) : HandlerDispatcher() {

    override val immediate: HandlerContext =
        if (invokeImmediately) this else HandlerContext(handler, name, true)

    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        if (!handler.post(block)) cancelOnRejection(context, block)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = Runnable { with(continuation) { resumeUndispatched(Unit) } }
        if (handler.postDelayed(block, timeMillis.coerceAtMost(Long.MAX_VALUE / 2))) {
            continuation.invokeOnCancellation { handler.removeCallbacks(block) }
        } else {
            cancelOnRejection(continuation.context, block)
        }
    }

    private fun cancelOnRejection(context: CoroutineContext, block: Runnable) {
        context.cancel(CancellationException("The task was rejected, the handler underlying the dispatcher '$this' was closed"))
        Dispatchers.IO.dispatch(context, block)
    }

    /**
     * The library appends .immediate for the immediate dispatcher; this stub does not.
     */
    override fun toString(): String = name ?: handler.toString()
}
