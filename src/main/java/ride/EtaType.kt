/*
 * Which ETA a ride shows: none, or an estimated or live pickup or dropoff.
 */
package ride

enum class EtaType {
    NONE,
    ESTIMATED_PICKUP,
    LIVE_PICKUP,
    ESTIMATED_DROPOFF,
    LIVE_DROPOFF
}
