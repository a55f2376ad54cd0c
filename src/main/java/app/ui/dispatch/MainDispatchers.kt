package app.ui.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainDispatchers {

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        val dispatcher: HandlerDispatcher? =
            kotlin.runCatching {
                // runCatching turns any failure building the main-thread context into null.
                HandlerContext(createHandler(Looper.getMainLooper(), true), null, false)
            }.getOrNull()
    }

    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (async) {
            // API 28+ exposes Handler.createAsync; older versions use the hidden async constructor
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Static method, so the invoke target is null.
                return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            }

            // Only NoSuchMethodException falls back; other reflection errors propagate.
            return try {
                val declaredConstructor =
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )

                // The final true makes the handler async, so its messages are not held back by
                // sync barriers.
                declaredConstructor.newInstance(looper, null as Handler.Callback?, true)

            } catch (th: NoSuchMethodException) {
                // Async constructor not available: fall back to a plain handler
                Handler(looper)
            }

        }

        return Handler(looper)
    }
}
