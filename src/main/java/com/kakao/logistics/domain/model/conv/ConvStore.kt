/*
 * Holds one convenience store's address, contact details, coordinates and three capability flags,
 * and flattens it into a Parcel field by field. Creator reads strings, doubles and ints in exactly
 * the order writeToParcel writes them, and reordering either side shifts every later value. Unlike
 * the pre-check params, every string here is non-null.
 */
package com.kakao.logistics.domain.model.conv

import android.os.Parcel
import android.os.Parcelable

/**
 * 편의점 정보
 */
data class ConvStore(
    val convCompanyCode: String,
    val basicAddress: String,
    val detailAddress: String,
    val name: String,
    val storeCode: String,
    val zipcode: String,
    val phoneNumber: String,
    val latitude: Double,
    val longitude: Double,
    val canSendToCustomer: Boolean,
    val canSendToConvStore: Boolean,
    val canReceive: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(convCompanyCode)
        parcel.writeString(basicAddress)
        parcel.writeString(detailAddress)
        parcel.writeString(name)
        parcel.writeString(storeCode)
        parcel.writeString(zipcode)
        parcel.writeString(phoneNumber)
        // Coordinates are written as raw doubles and read back with readDouble in the same
        // latitude-then-longitude order.
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        // Booleans are encoded as 1 or 0; the reader treats any nonzero int as true.
        parcel.writeInt(if (canSendToCustomer) 1 else 0)
        parcel.writeInt(if (canSendToConvStore) 1 else 0)
        parcel.writeInt(if (canReceive) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<ConvStore> {
        /**
         * Every readString is asserted with !!, so a parcel holding null for any string throws
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): ConvStore = ConvStore(
            parcel.readString()!!,
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
            parcel.readDouble(), parcel.readDouble(),
            parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0
        )

        /**
         * Returns an array of the requested size filled with nulls.
         */
        override fun newArray(size: Int): Array<ConvStore?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Static field where the Android Parcelable mechanism looks for the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ConvStore> = Creator()
    }
}
