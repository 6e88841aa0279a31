/*
 * Two TPointStatus values; Gson maps "ok" to REGISTERED and "expired" to EXPIRED.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class TPointStatus: Serializable {
    @SerializedName("ok")
    REGISTERED,
    @SerializedName("expired")
    EXPIRED
}
