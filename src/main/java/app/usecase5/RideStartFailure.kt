/*
 * Lists the five distinct reasons a ride start can fail.
 */
package app.usecase5

enum class RideStartFailure {
    DEVICE_NOT_FOUND,
    BAD_DEVICE_STATUS,
    UNSTABLE_LOCATION,
    IMMEDIATE_CANCEL,
    COUPON_AND_PASS_CONFLICT
}
