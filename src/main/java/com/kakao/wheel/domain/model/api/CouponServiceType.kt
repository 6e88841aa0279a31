/*
 * Pairs a nullable service type with a nullable list of payment type strings and makes the pair
 * Parcelable. writeToParcel writes the string and then the list. The Parcel constructor reads them
 * back in that order when Android calls createFromParcel on the static CREATOR field.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class CouponServiceType(
    val service_type: String?,
    val payment_types: List<String>?
) : Parcelable {

    constructor(`in`: Parcel) : this(
        `in`.readString(),
        `in`.createStringArrayList()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(service_type)
        dest.writeStringList(payment_types)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CouponServiceType> =
            object : Parcelable.Creator<CouponServiceType> {
                override fun createFromParcel(`in`: Parcel): CouponServiceType {
                    return CouponServiceType(`in`)
                }

                override fun newArray(size: Int): Array<CouponServiceType?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
