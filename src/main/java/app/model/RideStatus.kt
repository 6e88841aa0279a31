/*
 * Ride states, each paired with the exact string that toCanceled matches against.
 */
package app.model

enum class RideStatus(val value: String) {
    TRY_REQUEST("TryRequest"),
    REQUEST("Request"),

    DRIVER_NOT_FOUND("DriverNotFound"),
    EN_ROUTE("EnRoute"),
    TRY_ARRIVING("TryArriving"),
    ARRIVING("Arriving"),

    TRY_ARRIVED("TryArrived"),
    ARRIVED("Arrived"),

    ON_BOARD("OnBoard"),
    COMPLETED("Completed"),

    TRY_CANCELED("TryCanceled"),
    CANCELED("Canceled"),
    TRY_EN_ROUTE("TryEnRoute"),
    NO_SHOW("NoShow"), // 사용자 미탑승의 경우
    SYSTEM_FAIL("SystemFail"),
    /**
     * Fallback used by toCanceled when no other value matches an incoming status string.
     */
    UNKNOWN("unknown")
}
