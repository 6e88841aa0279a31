/*
 * Lists the ways a parking ticket purchase can end up cancelled or not cancelled, with each
 * constant bound by Gson to a snake_case JSON string.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 주차권 구매 취소 타입
 */
enum class CancelType : Serializable {
    /**
     * Renaming a constant leaves its wire name unchanged, since Gson reads and writes the
     * annotated string instead.
     */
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

    @SerializedName("unavailable_ticket_entered")
    UNAVAILABLE_TICKET_ENTERED
}
