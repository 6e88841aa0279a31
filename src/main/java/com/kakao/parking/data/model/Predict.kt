/*
 * A forecast sample pairing a time with a total lot count and a total occupancy; unlike the
 * payment models, it is not Serializable.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class Predict(
    @SerializedName("time") val time: Date,
    @SerializedName("total_lots") val totalLots: Int,
    @SerializedName("total_occupancy") val totalOccupancy: Int
)
