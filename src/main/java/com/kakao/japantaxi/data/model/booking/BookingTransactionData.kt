/*
 * Records one booking status change read by Gson: prevStatus became status at createdAt, and who
 * and changerSrl may be null.
 */
package com.kakao.japantaxi.data.model.booking

import com.google.gson.annotations.SerializedName
import java.util.Date

data class BookingTransactionData(
    @SerializedName("who") val who: String?,
    @SerializedName("prev_status") val prevStatus: String,
    @SerializedName("status") val status: String,
    @SerializedName("changer_srl") val changerSrl: String?,
    @SerializedName("created_at") val createdAt: Date,
    @SerializedName("memo") val memo: String
)
