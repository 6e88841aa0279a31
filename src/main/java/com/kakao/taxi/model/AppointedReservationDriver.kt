/*
 * Holds one driver record that Gson reads from JSON and that can be passed between Android
 * components as a Parcelable. writeToParcel writes the ten properties in constructor order, and
 * Creator.createFromParcel reads them back in that same order. The two must change together,
 * because one mismatch shifts every later value.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

data class AppointedReservationDriver(
    @SerializedName("available")
    val available: Boolean,
    @SerializedName("car_name")
    val carName: String,
    @SerializedName("region_name")
    val regionName: String? = "",
    @SerializedName("id")
    val id: Int,
    @SerializedName("kind")
    val kind: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("rating")
    val rating: Double,
    @SerializedName("taxi_number")
    val taxiNumber: String,
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("created_at")
    val createdAt: Date?
) : Parcelable {
    companion object {
        /**
         * Android finds the creator through a static field named CREATOR, so it has to stay a
         * JvmField and not become a companion getter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AppointedReservationDriver> = Creator()
    }

    class Creator : Parcelable.Creator<AppointedReservationDriver> {
        override fun createFromParcel(source: Parcel): AppointedReservationDriver =
            AppointedReservationDriver(
                source.readInt() != 0,
                source.readString()!!,
                source.readString(),
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readDouble(),
                source.readString()!!,
                source.readString(),
                source.readSerializable() as Date?
            )

        override fun newArray(size: Int): Array<AppointedReservationDriver?> =
            arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt((if (available) 1 else 0))
        dest.writeString(carName)
        dest.writeString(regionName)
        dest.writeInt(id)
        dest.writeString(kind)
        dest.writeString(name)
        dest.writeDouble(rating)
        dest.writeString(taxiNumber)
        dest.writeString(imageUrl)
        dest.writeSerializable(createdAt)
    }
}
