/*
 * Suspending function object that returns the logical negation of its argument.
 */
package app.bottomsheet

class NegatingCollector : suspend (Boolean) -> Boolean {
    override suspend fun invoke(value: Boolean): Boolean {
        return !value
    }
}
