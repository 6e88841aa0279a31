/*
 * Holds one model's fare recommendation, with its name, version, optional latency and two sets of
 * price and prediction values, and lets Android pass it between components as a Parcelable.
 * Because a Parcel carries no field names, writeToParcel and the Parcel constructor must use the
 * same field order and types. CREATOR is how the platform reaches that constructor.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class MLRecommendFare(
    val model: String?,
    val modelVersion: String?,
    val latency: Double?,
    val recommendedPriceEp: Int,
    val driverPredictionEp: Double,
    val userPredictionEp: Double,
    val recommendedPriceMg: Int,
    val driverPredictionMg: Double,
    val userPredictionMg: Double,
    val recommendedPriceEpMinusEstimatedFare: Int,
    val recommendedPriceMgMinusEstimatedFare: Int
) : Parcelable {

    /**
     * Reads fields back in the order writeToParcel wrote them, so reordering either side shifts
     * every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(model)
        parcel.writeString(modelVersion)
        // The nullable latency is preceded by a 0 or 1 flag, and the constructor reads the double
        // only after a 1.
        if (latency == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(latency)
        }
        parcel.writeInt(recommendedPriceEp)
        parcel.writeDouble(driverPredictionEp)
        parcel.writeDouble(userPredictionEp)
        parcel.writeInt(recommendedPriceMg)
        parcel.writeDouble(driverPredictionMg)
        parcel.writeDouble(userPredictionMg)
        parcel.writeInt(recommendedPriceEpMinusEstimatedFare)
        parcel.writeInt(recommendedPriceMgMinusEstimatedFare)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MLRecommendFare> {
            override fun createFromParcel(parcel: Parcel): MLRecommendFare {
                return MLRecommendFare(parcel)
            }

            override fun newArray(size: Int): Array<MLRecommendFare?> {
                return arrayOfNulls(size)
            }
        }
    }
}
