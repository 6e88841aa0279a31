/*
 * Holds one commission entry of seven numbers, mapped from JSON keys by Gson and passed between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must agree on
 * field order: one Int, then six Doubles.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MultiPlatformCommissionItem (
    @SerializedName("id")
    val id: Int,

    @SerializedName("base_price")
    val basePrice: Double,

    @SerializedName("cancel_price")
    val cancelPrice: Double,

    @SerializedName("cancel_time")
    val cancelTime: Double,

    @SerializedName("final_price")
    val platformFare: Double,

    @SerializedName("dispatch_pool_fare")
    val dispatchPoolFare: Double,

    @SerializedName("base_dispatch_pool_fare")
    val baseDispatchPoolFare: Double
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<MultiPlatformCommissionItem> {
            // Reads values by position, in the exact order writeToParcel writes them. Every field
            // after id is a Double, so reordering either side would put values into the wrong
            // fields rather than fail on type.
            override fun createFromParcel(parcel: Parcel): MultiPlatformCommissionItem {
                return MultiPlatformCommissionItem(
                    parcel.readInt(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble()
                )
            }

            override fun newArray(size: Int): Array<MultiPlatformCommissionItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeDouble(basePrice)
        out.writeDouble(cancelPrice)
        out.writeDouble(cancelTime)
        // platformFare is filled from the JSON key final_price, but in the parcel it is simply the
        // fifth value.
        out.writeDouble(platformFare)
        out.writeDouble(dispatchPoolFare)
        out.writeDouble(baseDispatchPoolFare)
    }
}
