/*
 * Suspending function object that returns its Boolean argument unchanged.
 */
package app.bottomsheet

class BooleanPassthroughCollector : suspend (Boolean) -> Boolean {
    override suspend fun invoke(value: Boolean): Boolean {
        return value
    }
}
