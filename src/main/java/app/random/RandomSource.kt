package app.random

import java.io.Serializable
import platform.PlatformSupport

/**
 * A source for 32-bit random numbers.
 */
public abstract class RandomSource {
    public abstract fun nextBits(): Int

    /** Default instance that delegates to the platform-provided source. */
    public companion object Default : RandomSource(), Serializable {
        /**
         * Every call on Default shares this one platform source, created when the companion
         * initializes.
         */
        private val HashingRandom = PlatformSupport.instance.defaultRandom()
        override fun nextBits(): Int = HashingRandom.nextBits()
    }
}
