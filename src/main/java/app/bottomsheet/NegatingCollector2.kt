/*
 * Suspending function object that returns the logical negation of its argument.
 */
package app.bottomsheet

class NegatingCollector2 : suspend (Boolean) -> Boolean {
    override suspend fun invoke(value: Boolean): Boolean {
        return !value
    }
}
