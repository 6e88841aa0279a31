/*
 * Holds fare-model metadata and recommended or predicted prices in two suffixed variants, Ep and
 * Mg, each also given relative to an estimated fare. Gson fills the snake_case JSON keys through
 * SerializedName, while model, modelVersion and latency use their property names. The Parcel form
 * writes every field in a fixed order. Only latency, among the numeric fields, is nullable, so it
 * gets a presence flag.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MLRecommendFare(
    val model: String?,
    val modelVersion: String?,
    val latency: Double?,
    @SerializedName("recommended_price_ep")
    val recommendedPriceEp: Int,
    @SerializedName("driver_prediction_ep")
    val driverPredictionEp: Double,
    @SerializedName("user_prediction_ep")
    val userPredictionEp: Double,
    @SerializedName("recommended_price_mg")
    val recommendedPriceMg: Int,
    @SerializedName("driver_prediction_mg")
    val driverPredictionMg: Double,
    @SerializedName("user_prediction_mg")
    val userPredictionMg: Double,
    @SerializedName("recommended_price_ep_minus_estimated_fare")
    val recommendedPriceEpMinusEstimatedFare: Int,
    @SerializedName("recommended_price_mg_minus_estimated_fare")
    val recommendedPriceMgMinusEstimatedFare: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(model)
        parcel.writeString(modelVersion)
        // Writes a 1 flag before the double, or a lone 0 when latency is null. A null latency
        // writes only 0, so the next int read is recommendedPriceEp.
        if (latency != null) {
            parcel.writeInt(1)
            parcel.writeDouble(latency)
        } else {
            parcel.writeInt(0)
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

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MLRecommendFare> = object : Parcelable.Creator<MLRecommendFare> {
            override fun createFromParcel(parcel: Parcel): MLRecommendFare {

                // Kotlin evaluates named arguments in the order they are written, so this list
                // must follow writeToParcel's order. The latency reader consumes the flag and then
                // reads the double only if the flag is non-zero.
                return MLRecommendFare(
                    model = parcel.readString(),
                    modelVersion = parcel.readString(),
                    latency = (if (parcel.readInt() != 0) parcel.readDouble() else null),
                    recommendedPriceEp = parcel.readInt(),
                    driverPredictionEp = parcel.readDouble(),
                    userPredictionEp = parcel.readDouble(),
                    recommendedPriceMg = parcel.readInt(),
                    driverPredictionMg = parcel.readDouble(),
                    userPredictionMg = parcel.readDouble(),
                    recommendedPriceEpMinusEstimatedFare = parcel.readInt(),
                    recommendedPriceMgMinusEstimatedFare = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<MLRecommendFare?> {
                return arrayOfNulls(size)
            }
        }
    }
}
