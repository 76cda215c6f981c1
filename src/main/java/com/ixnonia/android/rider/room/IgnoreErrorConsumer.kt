/*
 * An RxJava error handler that discards every Throwable. IGNORE_ERRORS is one shared instance,
 * exposed to Java as a static field.
 */
package com.ixnonia.android.rider.room

import io.reactivex.rxjava3.functions.Consumer

class IgnoreErrorConsumer : Consumer<Throwable> {

  override fun accept(throwable: Throwable) {
    // do nothing
  }

  companion object {
    @JvmField
    val IGNORE_ERRORS = IgnoreErrorConsumer()
  }
}
