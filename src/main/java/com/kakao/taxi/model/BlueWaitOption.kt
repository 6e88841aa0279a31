/*
 * Describes one waiting option as a minimum and maximum ETA plus a driver count, read from JSON
 * and passed through Parcels. NO_WAITING_ETA (0) is the default for both ETAs, and driverCount
 * defaults to 1.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BlueWaitOption(
        @SerializedName("min_eta")
        val minEta: Int = NO_WAITING_ETA,
        @SerializedName("max_eta")
        val maxEta: Int = NO_WAITING_ETA,
        @SerializedName("driver_count")
        val driverCount: Long = 1
) : Parcelable {
        /**
         * Reads two ints and then a long, matching the write order below. A mismatch would shift
         * every following value.
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(minEta)
                parcel.writeInt(maxEta)
                parcel.writeLong(driverCount)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object {
                const val NO_WAITING_ETA = 0

                @JvmField
                val CREATOR = object : Parcelable.Creator<BlueWaitOption> {
                        override fun createFromParcel(parcel: Parcel): BlueWaitOption {
                                return BlueWaitOption(parcel)
                        }

                        override fun newArray(size: Int): Array<BlueWaitOption?> {
                                return arrayOfNulls(size)
                        }
                }
        }

}
