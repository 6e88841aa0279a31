/*
 * Models car-sharing map points as either a bare cluster position or a named station with a car
 * count. Each is Parcelable so it can pass through Android bundles and intents. Each subclass
 * writes its fields to a parcel in a fixed order and reads them back in that same order through a
 * parcel constructor that its CREATOR calls.
 */
package com.kakao.rentcar.sharing.domain.entity

import android.os.Parcel
import android.os.Parcelable
import com.kakao.t.library.core.model.LatLng

sealed class SharingPoint(open val latLng: LatLng) : Parcelable {
    data class Cluster(override val latLng: LatLng): SharingPoint(latLng) {
        /**
         * Reads back the single LatLng that writeToParcel wrote; the assertion throws if the
         * parcel holds null there.
         */
        constructor(parcel: Parcel) : this(
            parcel.readParcelable<LatLng>(Cluster::class.java.classLoader)!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(latLng, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Cluster> {
                override fun createFromParcel(parcel: Parcel): Cluster {
                    return Cluster(parcel)
                }

                override fun newArray(size: Int): Array<Cluster?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class Station(
        val id: String,
        val carCount: Int,
        val name: String,
        val address: String,
        override val latLng: LatLng
    ) : SharingPoint(latLng) {
        /**
         * Reads in exactly the order writeToParcel writes: id, carCount, name, address, latLng.
         * Reordering either side misaligns every later field, and a null string or location throws
         * at its assertion.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readParcelable<LatLng>(Station::class.java.classLoader)!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeInt(carCount)
            parcel.writeString(name)
            parcel.writeString(address)
            parcel.writeParcelable(latLng, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Station> {
                override fun createFromParcel(parcel: Parcel): Station {
                    return Station(parcel)
                }

                override fun newArray(size: Int): Array<Station?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
