package model

/**
 * A row of the trip planner's lookup table: the stored plan and its origin and destination
 * places, by row id. A new row leaves id to the table's AUTOINCREMENT.
 */
data class TripPlanLookup(
    val id: Long,
    val planId: Long,
    val originId: Long,
    val destinationId: Long
) {
    constructor(planId: Long, originId: Long, destinationId: Long) :
        this(0, planId, originId, destinationId)
}
