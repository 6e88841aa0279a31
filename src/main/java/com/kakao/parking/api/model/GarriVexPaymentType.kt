/*
 * Two GarriVex payment types that Gson reads and writes as "single" or "extension".
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class GarriVexPaymentType: Serializable {
    @SerializedName("single")
    SINGLE,
    @SerializedName("extension")
    EXTENSION
}
