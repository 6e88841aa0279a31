/*
 * Cancellation outcomes that Gson maps from snake_case JSON strings. NOT_CANCELLED is the
 * non-cancelled case, and the other values tell apart who cancelled, with separate entered
 * variants for manager and system.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

enum class CancelType {
    @SerializedName("not_cancelled")
    NOT_CANCELLED,
    @SerializedName("user_cancelled")
    USER_CANCELLED,
    @SerializedName("manager_cancelled")
    MANAGER_CANCELLED,
    @SerializedName("manager_entered_cancelled")
    MANAGER_ENTERED_CANCELLED,
    @SerializedName("system_cancelled")
    SYSTEM_CANCELLED,
    @SerializedName("system_entered_cancelled")
    SYSTEM_ENTERED_CANCELLED,
    @SerializedName("parking_lot_cancelled")
    PARKING_LOT_CANCELLED,
    /**
     * The only constant not named as a cancellation. It is read from "unavailable_ticket_entered".
     */
    @SerializedName("unavailable_ticket_entered")
    UNAVAILABLE_TICKET_ENTERED
}
