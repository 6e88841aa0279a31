/*
 * Lists the push message kinds a Gson-decoded payload can carry. Each constant maps to its wire
 * string through @SerializedName, so Gson matches JSON values by that string rather than by the
 * Kotlin name.
 */
package com.kakao.wheel.remote.model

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

    @SerializedName("WAIT_NOTI")
    WAIT_NOTI,

    @SerializedName("ADD_WAYPOINT_AFTER_DISPATCH")
    ADD_WAYPOINT_AFTER_DISPATCH,

    @SerializedName("AUTO_RETRY")
    AUTO_RETRY,

    @SerializedName("DRIVER_RATING_NOTIFY")
    DRIVER_RATING_NOTIFY,

    @SerializedName("DRIVER_WAIT")
    DRIVER_WAIT,

    /**
     * The wire value "DRIVER_WAIT_LONG" decodes to PREMIUM_DRIVER_WAIT_LONG. Renaming this
     * constant is safe, but changing the annotation string breaks decoding of that push.
     */
    @SerializedName("DRIVER_WAIT_LONG")
    PREMIUM_DRIVER_WAIT_LONG
}
