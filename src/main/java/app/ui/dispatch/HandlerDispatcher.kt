package app.ui.dispatch

import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

@OptIn(InternalCoroutinesApi::class)
abstract class HandlerDispatcher : MainCoroutineDispatcher(), Delay {
    override fun invokeOnTimeout(
        timeMillis: Long, block: Runnable, context: CoroutineContext
    ): DisposableHandle {
        // Picks the Delay interface's default timeout scheduling; super<Delay> names that
        // implementation explicitly.
        return super<Delay>.invokeOnTimeout(timeMillis, block, context)
    }
}
