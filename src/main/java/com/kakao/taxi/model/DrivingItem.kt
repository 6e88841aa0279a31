/*
 * Holds one timestamped point with optional latitude and longitude, which Gson fills from
 * created_at, lat and lng. Driving writes it inline into its own Parcel. Its writer and Creator
 * share one layout: the date as a serializable, then each coordinate as an int flag followed by a
 * double only when the flag is 1.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class DrivingItem(
    @SerializedName(value = "created_at")
    val createdAt: Date?,
    @SerializedName(value = "lat")
    val lat: Double?,
    @SerializedName(value = "lng")
    val lng: Double?
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
        writeSerializable(this@DrivingItem.createdAt)

        this@DrivingItem.lat?.also {
            writeInt(1)
            writeDouble(it)
        } ?: writeInt(0)

        this@DrivingItem.lng?.also {
            writeInt(1)
            writeDouble(it)
        } ?: writeInt(0)
    }

    class Creator : Parcelable.Creator<DrivingItem> {
        /**
         * Reads the date and then each flag before its value. After the date, the sequence 1,
         * 37.5, 0 gives lat 37.5 and lng null.
         */
        override fun createFromParcel(parcel: Parcel): DrivingItem = with(parcel) {
            DrivingItem(
                readSerializable() as Date?,
                readInt().takeIf { it != 0 }?.let { readDouble() },
                readInt().takeIf { it != 0 }?.let { readDouble() }
            )
        }

        override fun newArray(size: Int): Array<out DrivingItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DrivingItem> = Creator()
    }
}
