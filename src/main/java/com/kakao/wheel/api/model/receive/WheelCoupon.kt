/*
 * Carries one coupon and lets it travel between Android components as a Parcel. writeToParcel
 * writes the nine fields in declaration order, and CREATOR.createFromParcel reads them back in
 * exactly that order, so any field change must be made in both places.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class WheelCoupon(
    val id: String,
    val decoded_id: String,
    val name: String,
    val is_expired: Boolean,
    val discount_type: String,
    val discount_value: Int,
    val usable_until: Date,
    val created_at: Date,
    val payment_types: List<String>?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(decoded_id)
        parcel.writeString(name)
        // The flag is stored as 1 or 0 and read back as true for any nonzero int.
        parcel.writeInt(if (is_expired) 1 else 0)
        parcel.writeString(discount_type)
        parcel.writeInt(discount_value)
        parcel.writeSerializable(usable_until)
        parcel.writeSerializable(created_at)
        parcel.writeStringList(payment_types)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WheelCoupon> {
        override fun createFromParcel(parcel: Parcel): WheelCoupon {
            // A null string or a value that is not a Date in the parcel throws here instead of
            // producing a partial coupon.
            return WheelCoupon(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readSerializable() as Date,
                parcel.readSerializable() as Date,
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<WheelCoupon?> {
            return arrayOfNulls(size)
        }
    }
}
