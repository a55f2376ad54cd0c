/*
 * A singleton with a private constructor; lazy's default synchronized mode creates it once, even
 * across threads.
 */
package networking

/**
 * The app's shared repository: one instance, created on first use of [instance].
 */
class AppRepository private constructor() {
    companion object {
        @JvmStatic
        val instance: AppRepository by lazy { AppRepository() }
    }
}
