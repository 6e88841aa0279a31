/*
 * Bundles the driver, the agreements, an optional pickup shuttle location and a list of licence
 * check strings, and makes the whole tree Parcelable. Each nested type writes and reads its own
 * fields. The outer writeToParcel calls them in sequence into one shared Parcel, so
 * createFromParcel must read the exact same order: driver, agreement count then agreements,
 * shuttle presence flag then shuttle, then the string list. isJeju is recomputed from the shuttle
 * field rather than stored.
 */
package com.kakao.rentcar.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class PaymentExtraInfo(
    val driver: Driver,
    val agreements: List<Agreement>,
    val pickupShuttleInfo: PickupShuttleInfo?,
    val driverLicenseCheckList: List<String>
) : Parcelable {

    // Derived from the shuttle info; not written to the parcel.
    val isJeju = pickupShuttleInfo != null

    data class Driver(val name: String?, val dateOfBirth: String?, val contact: String) : Parcelable {
        companion object CREATOR : Parcelable.Creator<Driver> {
            override fun createFromParcel(parcel: Parcel): Driver {
                // Only contact is required; name and dateOfBirth may be null on both sides.
                return Driver(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Driver?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                writeString(name)
                writeString(dateOfBirth)
                writeString(contact)
            }
        }
    }

    data class Agreement(val name: String, val url: String, val required: Boolean) : Parcelable {
        companion object CREATOR : Parcelable.Creator<Agreement> {
            override fun createFromParcel(parcel: Parcel): Agreement {
                return Agreement(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Agreement?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                writeString(name)
                writeString(url)
                writeInt(if (required) 1 else 0)
            }
        }
    }

    data class PickupShuttleInfo(
        val lat: Double,
        val lng: Double,
        val address: String,
        val poi: String,
        val infoMessage: String
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<PickupShuttleInfo> {
            override fun createFromParcel(parcel: Parcel): PickupShuttleInfo {
                // Latitude and longitude come first as doubles, then the three required strings,
                // matching writeToParcel.
                return PickupShuttleInfo(
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PickupShuttleInfo?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                writeDouble(lat)
                writeDouble(lng)
                writeString(address)
                writeString(poi)
                writeString(infoMessage)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PaymentExtraInfo> {
        override fun createFromParcel(parcel: Parcel): PaymentExtraInfo {
            return PaymentExtraInfo(
                Driver.CREATOR.createFromParcel(parcel),
                List(parcel.readInt()) { Agreement.CREATOR.createFromParcel(parcel) },
                if (parcel.readInt() == 0) null else PickupShuttleInfo.CREATOR.createFromParcel(
                    parcel
                ),
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<PaymentExtraInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            driver.writeToParcel(this, flags)
            // The length prefix tells createFromParcel how many Agreement records follow, since a
            // record has no terminator of its own.
            writeInt(agreements.size)
            agreements.forEach { it.writeToParcel(this, flags) }
            // The presence flag keeps the stream aligned when the shuttle is absent.
            if (pickupShuttleInfo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                pickupShuttleInfo.writeToParcel(this, flags)
            }
            writeStringList(driverLicenseCheckList)
        }
    }
}
