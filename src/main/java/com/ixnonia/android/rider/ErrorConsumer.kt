package com.ixnonia.android.rider

import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.functions.Consumer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
import java.io.IOException

/**
 * Global RxJava error handler.
 */
internal class ErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        // Undeliverable errors are unwrapped so that their cause picks the branch. Any other
        // throwable is matched as is.
        val idk = (t as? UndeliverableException)?.cause ?: t

        when (idk) {
            // Likely a bug in RxJava or in a custom operator: hand it to the thread's handler.
            is IllegalStateException -> {
                // With no handler set on the thread, the safe call drops the error silently.
                Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(
                    Thread.currentThread(),
                    idk,
                )
            }
            // Likely a bug in the application: hand it to the thread's handler.
            is NullPointerException,
            is IllegalArgumentException,
            -> {
                Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(
                    Thread.currentThread(),
                    idk,
                )
            }
            // Undeliverable exceptions that may arise from interruption or
            // network problems are ignored.
            is IOException,
            is InterruptedException,
            -> Unit
            // If we get here, it might be something real: report and log it.
            else -> {
                FirebaseCrashlytics.getInstance().recordException(idk)
                Timber.e(idk)
            }
        }
    }

    companion object {
        /**
         * A single shared instance is enough because the consumer keeps no state.
         */
        val INSTANCE: ErrorConsumer = ErrorConsumer()
    }
}
