/*
 * Loading state of the service cards: Idle, Loading, or Loaded holding the item list.
 */
package com.ixnonia.android.rider.dashboard.ondemand

sealed class OnDemandServiceCardState {
    /**
     * Idle and Loading equal any instance of their own class and hash by class, so for example
     * Idle() == Idle() holds.
     */
    class Idle : OnDemandServiceCardState() {
        override fun equals(other: Any?): Boolean {
            return other is Idle
        }

        override fun hashCode(): Int {
            return Idle::class.java.hashCode()
        }
    }

    class Loading : OnDemandServiceCardState() {
        override fun equals(other: Any?): Boolean {
            return other is Loading
        }

        override fun hashCode(): Int {
            return Loading::class.java.hashCode()
        }
    }

    data class Loaded(val items: List<OnDemandServiceCardItem>) : OnDemandServiceCardState()
}
