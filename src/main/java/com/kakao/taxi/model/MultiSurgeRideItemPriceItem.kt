/*
 * Carries one surge multiplier and its id, read from JSON and passed between Android components as
 * a Parcelable. The parcel holds an Int and then a Double.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MultiSurgeRideItemPriceItem (
        @SerializedName("id")
        val id: Int,

        @SerializedName("multiplier")
        val multiplier: Double
) : Parcelable {

        companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<MultiSurgeRideItemPriceItem> {
                        // Must read in the order writeToParcel writes: id first, then multiplier.
                        override fun createFromParcel(parcel: Parcel): MultiSurgeRideItemPriceItem {
                                return MultiSurgeRideItemPriceItem(
                                        parcel.readInt(),
                                        parcel.readDouble()
                                )
                        }

                        override fun newArray(size: Int): Array<MultiSurgeRideItemPriceItem?> {
                                return arrayOfNulls(size)
                        }

                }
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        override fun describeContents(): Int {
                return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(id)
                out.writeDouble(multiplier)
        }

}
