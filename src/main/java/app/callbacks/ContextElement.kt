package app.callbacks

import kotlin.coroutines.CoroutineContext

// Marker element carried in a coroutine context
class ContextElement : CoroutineContext.Element {

    // Key under which this element is stored in a coroutine context
    companion object Key : CoroutineContext.Key<ContextElement>

    /**
     * Every instance returns the same companion key, so a context holds one.
     */
    override val key: CoroutineContext.Key<ContextElement> get() = Key
}
