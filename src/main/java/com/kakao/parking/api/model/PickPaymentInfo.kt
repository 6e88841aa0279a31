package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * Gson fills these fields by reflection, so a missing JSON key leaves null in a non-null field.
 * JSON "datetime" maps to time.
 */
data class PickPaymentInfo(
        @SerializedName("name") val name: String, // 아이템명
        @SerializedName("datetime") val time: Date, // 결제 처리 시각
        @SerializedName("fare") val fare: Int, // 실제 결제 금액
        @SerializedName("status") val status: PickPaymentInfoState // 결제 상태
        ) : Serializable {
}
