/*
 * Lists dispatch notification kinds, including three numbered delayed-dispatch stages.
 */
package app.dispatch

enum class DispatchNotiType {
    DispatchDelayed1,
    DispatchDelayed2,
    DispatchDelayed3,
    DriverRatingNotify,
    SafeNumberNoti,
    DispatchComplete,
}
