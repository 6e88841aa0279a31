/*
 * A coupon with its discount, expiry, payment types and active flag, made Parcelable so Android
 * can pass it between components. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, and CREATOR sends unparceling through that constructor. Booleans
 * travel as ints and dates as Serializable objects.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class WheelCoupon(val id: String,
                       val decodedId: String,
                       val name: String,
                       val isExpired: Boolean,
                       val discountType: String,
                       val discountValue: Int,
                       val usableUntil: Date,
                       val createdAt: Date,
                       val paymentTypes: List<String>?,
                       val isActive: Boolean,
                       val useMinAmount: Int
) : Parcelable {
    /**
     * The reads must match the write order in writeToParcel field for field. The non-null
     * assertions throw if any of the three leading strings or discountType comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readSerializable() as Date,
        parcel.readSerializable() as Date,
        parcel.createStringArrayList(),
        parcel.readInt() != 0,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(decodedId)
        parcel.writeString(name)
        // This is encoded as 1 or 0 because the constructor decodes it with readInt() != 0.
        parcel.writeInt(if (isExpired) 1 else 0)
        parcel.writeString(discountType)
        parcel.writeInt(discountValue)
        parcel.writeSerializable(usableUntil)
        parcel.writeSerializable(createdAt)
        // A null paymentTypes is written as a null list, and createStringArrayList reads it back
        // as null.
        parcel.writeStringList(paymentTypes)
        parcel.writeInt(if (isActive) 1 else 0)
        parcel.writeInt(useMinAmount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WheelCoupon> {
            override fun createFromParcel(parcel: Parcel): WheelCoupon {
                return WheelCoupon(parcel)
            }

            override fun newArray(size: Int): Array<WheelCoupon?> {
                return arrayOfNulls(size)
            }
        }
    }
}
