/*
 * Holds a nickname and an autopay card key and parcels them as two strings, nickname first, and
 * createFromParcel reads them back in that order.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class Phone(val nickname: String, val autopayCardKey: String) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Phone> {
        /**
         * The !! makes reading throw if a null string turns up where a value is expected.
         */
        override fun createFromParcel(parcel: Parcel): Phone {
            return Phone(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Phone?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nickname)
        parcel.writeString(autopayCardKey)
    }

    override fun describeContents(): Int {
        return 0
    }
}
