/*
 * Pairs a service type with its payment types and makes the pair parcelable, writing both nullable
 * fields in the order the creator reads them back.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable

data class CouponServiceType(
    val service_type: String?,
    val payment_types: List<String>?
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(service_type)
        parcel.writeStringList(payment_types)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<CouponServiceType> {
            // A null payment_types list is read back as null by createStringArrayList, so absence
            // survives the round trip.
            override fun createFromParcel(source: Parcel) = CouponServiceType(source.readString(), source.createStringArrayList())
            override fun newArray(size: Int): Array<CouponServiceType?> = arrayOfNulls(size)
        }
    }
}
