/*
 * Lists the push kinds the consignment code recognises, each paired with a Gson @SerializedName
 * string equal to its own name, so Gson reads and writes exactly these spellings.
 */
package com.kakao.consignment.domain.model.push

import com.google.gson.annotations.SerializedName

/**
 * Gson matches a JSON string to a constant by the annotation value, not the Kotlin name, so a
 * renamed constant keeps its wire spelling while the annotation stays.
 */
enum class PushType {
    @SerializedName("MESSAGE") MESSAGE,
    @SerializedName("RESERVE_CREATE") RESERVE_CREATE,
    @SerializedName("RESERVE_UPCALL") RESERVE_UPCALL,
    @SerializedName("RESERVE") RESERVE,
    @SerializedName("RESERVE_AUTO_RETRY") RESERVE_AUTO_RETRY,
    @SerializedName("RESERVE_SCHEDULE_CHANGED") RESERVE_SCHEDULE_CHANGED,
    @SerializedName("DISPATCH") DISPATCH,
    @SerializedName("ARRIVAL") ARRIVAL,
    @SerializedName("DRIVE") DRIVE,
    @SerializedName("DRIVE_PARKING") DRIVE_PARKING,
    @SerializedName("DRIVE_COMPLETE") DRIVE_COMPLETE,
    @SerializedName("DISPATCH_FAIL") DISPATCH_FAIL,

    @SerializedName("DISPATCH_STOP") DISPATCH_STOP,
    @SerializedName("DISPATCH_REPORTED") DISPATCH_REPORTED,
    @SerializedName("SAFE_NUMBER_NOTI") SAFE_NUMBER_NOTI,
    @SerializedName("AUTO_RETRY") AUTO_RETRY,
    @SerializedName("DRIVER_RATING_NOTIFY") DRIVER_RATING_NOTIFY,
    @SerializedName("DRIVER_WAIT") DRIVER_WAIT,
    @SerializedName("DRIVER_WAIT_PERIODIC") DRIVER_WAIT_PERIODIC,

    @SerializedName("CONSIGNMENT_UPCALL") CONSIGNMENT_UPCALL,
    @SerializedName("ADD_EXPENSE") ADD_EXPENSE,
    @SerializedName("DELETE_EXPENSE") DELETE_EXPENSE,
    @SerializedName("SEND") SEND
}
