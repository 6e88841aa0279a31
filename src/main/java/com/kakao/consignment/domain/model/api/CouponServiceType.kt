/*
 * Passes a service type and its payment types through an Android Parcel as a string followed by a
 * string list, read back in the same order.
 */
package com.kakao.consignment.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class CouponServiceType(
    val serviceType: String?,
    val paymentTypes: List<String>?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CouponServiceType> {
        override fun createFromParcel(parcel: Parcel): CouponServiceType {
            return CouponServiceType(
                parcel.readString(),parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<CouponServiceType?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.serviceType)
        // A null list is written with a marker that createStringArrayList turns back into null
        // rather than an empty list.
        parcel.writeStringList(this.paymentTypes)
    }
}
