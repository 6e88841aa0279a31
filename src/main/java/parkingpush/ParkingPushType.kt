package parkingpush

/**
 * The kind of a parking push (the push_type a parking push carries): entry, pick and discount
 * failures, season-ticket notices, indoor parking and refreshes of a pick in use.
 */
enum class ParkingPushType {
    LPR_ENTER,
    ONSITE_ENTER,
    AUTO_ENTER,
    PICK_TIME_OVER,
    CANCELLED,
    PERMANENT_FAILED,
    FAILED_DISCOUNT,
    TRANSIENT_FAILED,
    UNAVAILABLE_TICKET_ENTERED,
    COUPON_BLACKLIST,
    WARNING,
    BEFORE_READY,
    BEFORE_AUTO,
    INDOOR_PARKED,
    IN_USE_REFRESH,
    SEASON_TICKET_WILL_EXPIRE,
    SEASON_TICKET_SINGLE_COMPLETED,
    SEASON_TICKET_REGULAR_NOTICE,
    SEASON_TICKET_REGULAR_COMPLETED,
    SEASON_TICKET_REGULAR_FAIL,
}
