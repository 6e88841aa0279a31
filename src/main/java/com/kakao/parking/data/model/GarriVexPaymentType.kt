/*
 * Maps JSON payment_type strings; each value selects a period layout.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

enum class GarriVexPaymentType {
    @SerializedName("single")
    SINGLE,
    @SerializedName("extension")
    EXTENSION
}
