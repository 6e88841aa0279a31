/*
 * Parcelable driver record: writeToParcel writes the fields in a fixed order, and CREATOR reads
 * them back in exactly that order, so both sides must change together.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class Driver(
    val id: String,
    val phone: String,
    val name: String,
    val profileImage: String?,
    val insuranceCompany: String,
    val ratingScore: Double?,
    val bestDriver: Boolean?,
    val vipDriverInfo: VipDriverInfo?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Driver> {
        override fun createFromParcel(parcel: Parcel): Driver {
            return Driver(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
                if (parcel.readInt() == 0) null else VipDriverInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Driver?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(phone)
        parcel.writeString(name)
        parcel.writeString(profileImage)
        parcel.writeString(insuranceCompany)
        // Each nullable non-string field is written after a 0/1 presence flag; for example,
        // ratingScore 4.5 writes 1 then 4.5, while null writes only 0.
        if (ratingScore == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(ratingScore)
        }
        // When bestDriver is present it takes two ints: flag 1, then 1 for true or 0 for false.
        if (bestDriver == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (bestDriver) 1 else 0)
        }
        if (vipDriverInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // VipDriverInfo writes its fields inline, so createFromParcel passes the same parcel
            // to VipDriverInfo.CREATOR right after reading the flag.
            vipDriverInfo.writeToParcel(parcel, flags)
        }
    }
}
