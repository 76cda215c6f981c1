/*
 * Predicate that returns the presenter's visibilityState value at each call.
 */
package app.bottomsheet

class VisibilityReader(private val owner: OnDemandTripOptionCardPresenter) : () -> Boolean {
    override fun invoke(): Boolean {
        return owner.visibilityState.value
    }
}
