/*
 * Status values for PickPaymentInfo; unlike the other enums here, the JSON strings are uppercase
 * and equal the constant names.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

enum class PickPaymentInfoState {
    @SerializedName("INIT")
    INIT,

    @SerializedName("COMPLETED")
    COMPLETED,

    @SerializedName("CANCELLED")
    CANCELLED
}
