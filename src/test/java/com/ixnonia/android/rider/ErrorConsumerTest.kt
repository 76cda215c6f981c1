/*
 * Checks how ErrorConsumer.INSTANCE sorts what it is given: a plain bug wrapped in
 * UndeliverableException reaches the current thread's uncaught-exception handler, while a wrapped
 * IOException and a bare InterruptedException reach nothing. A recording handler is swapped in and
 * the old one is restored in finally.
 */
package com.ixnonia.android.rider

import io.reactivex.rxjava3.exceptions.UndeliverableException
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.IOException

class ErrorConsumerTest {

    @Test
    fun undeliverableBugsGoToTheThreadsHandlerAndNetworkOrInterruptErrorsAreDropped() {
        val handled = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val previous = thread.uncaughtExceptionHandler
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> handled += e }
        try {
            val bug = IllegalArgumentException("bug")
            ErrorConsumer.INSTANCE.accept(UndeliverableException(bug))
            ErrorConsumer.INSTANCE.accept(UndeliverableException(IOException("offline")))
            ErrorConsumer.INSTANCE.accept(InterruptedException())
            // Only the bug arrives, once, and nothing else does.
            assertEquals(listOf<Throwable>(bug), handled)
        } finally {
            thread.uncaughtExceptionHandler = previous
        }
    }
}
