// Stand-in for kotlin.internal.PlatformImplementations (Kotlin-internal): gives the platform's default random source.
package platform

import app.random.RandomSource
import java.util.concurrent.ThreadLocalRandom

class PlatformSupport {
    /** Like the platform's default Random: 32 bits from the current thread's ThreadLocalRandom. */
    fun defaultRandom(): RandomSource = object : RandomSource() {
        override fun nextBits(): Int = ThreadLocalRandom.current().nextInt()
    }

    companion object {
        @JvmField
        val instance = PlatformSupport()
    }
}
