package logging

import timber.log.Timber

/**
 * The app's error log.
 */
object Logger {

    @JvmStatic
    fun error(message: String, throwable: Throwable) {
        Timber.e(throwable, message)
    }
}
