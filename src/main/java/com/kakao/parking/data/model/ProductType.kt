package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

/**
 * Domain model for Local Parking operation search
 *
 *  - reservation: 예약 후 입차
 *  - only_onsite: 현장 입차
 *  - hybrid: 예약 후 입차 or 현장 입차
 */
enum class ProductType {
    /**
     * Gson maps only these three strings; any other product type becomes null.
     */
    @SerializedName("reservation")
    RESERVATION,
    @SerializedName("only_onsite")
    ONLYONSITE,
    @SerializedName("hybrid")
    HYBRID,
}
