package ride

enum class RideStatus {
    LOADING,
    BOOKED,
    SCHEDULED,
    DRIVER_EN_ROUTE,
    ON_TRIP,
    COMPLETE,
    CANCELED,
    CANCELED_BY_DRIVER,
    DENIED,
    NEEDS_APPROVAL
}
