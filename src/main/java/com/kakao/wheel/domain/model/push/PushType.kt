/*
 * Lists the push message kinds, each bound by Gson's SerializedName to the string it reads from
 * and writes to JSON. Every constant but one uses its own name as that string. Gson's default enum
 * handling turns a string that matches no listed name into null rather than throwing, so callers
 * must cope with a missing type.
 */
package com.kakao.wheel.domain.model.push

import com.google.gson.annotations.SerializedName

enum class PushType {
    @SerializedName("SEND")
    SEND,

    @SerializedName("MESSAGE")
    MESSAGE,

    @SerializedName("FARE")
    FARE,

    @SerializedName("RESERVE_CREATE")
    RESERVE_CREATE,

    @SerializedName("RESERVE_UPCALL")
    RESERVE_UPCALL,

    @SerializedName("RESERVE")
    RESERVE,

    @SerializedName("RESERVE_AUTO_RETRY")
    RESERVE_AUTO_RETRY,

    @SerializedName("RESERVE_SCHEDULE_CHANGED")
    RESERVE_SCHEDULE_CHANGED,

    @SerializedName("DISPATCH")
    DISPATCH,

    @SerializedName("ARRIVAL")
    ARRIVAL,

    @SerializedName("DRIVE")
    DRIVE,

    @SerializedName("DRIVE_COMPLETE")
    DRIVE_COMPLETE,

    @SerializedName("DISPATCH_FAIL")
    DISPATCH_FAIL,

    @SerializedName("DISPATCH_STOP")
    DISPATCH_STOP,

    @SerializedName("DISPATCH_REPORTED")
    DISPATCH_REPORTED,

    @SerializedName("SAFE_NUMBER_NOTI")
    SAFE_NUMBER_NOTI,

    @SerializedName("ADD_WAYPOINT_AFTER_DISPATCH")
    ADD_WAYPOINT_AFTER_DISPATCH,

    @SerializedName("AUTO_RETRY")
    AUTO_RETRY,

    @SerializedName("DRIVER_RATING_NOTIFY")
    DRIVER_RATING_NOTIFY,

    @SerializedName("DRIVER_WAIT")
    DRIVER_WAIT,

    @SerializedName("DRIVER_WAIT_PERIODIC")
    DRIVER_WAIT_PERIODIC,

    /**
     * The JSON name differs from the constant here: DRIVER_WAIT_LONG in a payload becomes
     * PREMIUM_DRIVER_WAIT_LONG, and that constant serializes back to DRIVER_WAIT_LONG.
     */
    @SerializedName("DRIVER_WAIT_LONG")
    PREMIUM_DRIVER_WAIT_LONG,

    @SerializedName("RETRY_CALL_NOTIFY")
    RETRY_CALL_NOTIFY,

    @SerializedName("RETRY_CALL_NOTIFY_2")
    RETRY_CALL_NOTIFY_2,

    @SerializedName("COMMISSION_AUTO_RETRY")
    COMMISSION_AUTO_RETRY,

    @SerializedName("NEARBY_DESTINATION")
    NEARBY_DESTINATION
}
