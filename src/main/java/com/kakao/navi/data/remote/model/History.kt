/*
 * Keeps one trip record, with an id, two Date timestamps and nullable text for points, distance
 * and fares, and implements Parcelable by hand. writeToParcel and createFromParcel must handle the
 * fields in the same order and with matching types, or every later field is misread.
 */
package com.kakao.navi.data.remote.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class History(
    val id: Long,
    val departure_time: Date,
    val departure_point: String?,
    val arrival_time: Date,
    val arrival_point: String?,
    val total_distance: String?,
    val total_fare: String?,
    val service_fare: String?,
    val toll_fare: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        // The Date is written through Java serialization, and the matching read casts it back with
        // as Date.
        parcel.writeSerializable(departure_time)
        parcel.writeString(departure_point)
        parcel.writeSerializable(arrival_time)
        parcel.writeString(arrival_point)
        parcel.writeString(total_distance)
        parcel.writeString(total_fare)
        parcel.writeString(service_fare)
        parcel.writeString(toll_fare)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<History> {
            override fun createFromParcel(parcel: Parcel): History {
                // Arguments follow the write order exactly.
                return History(
                    parcel.readLong(),
                    parcel.readSerializable() as Date,
                    parcel.readString(),
                    parcel.readSerializable() as Date,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<History?> {
                return arrayOfNulls(size)
            }
        }
    }
}
