/*
 * Carries a nickname and an autopay card key, and writes both into a Parcel as two strings so the
 * object can pass between Android components.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable

data class Phone(val nickname: String, val autopay_card_key: String) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Phone> = object : Parcelable.Creator<Phone> {
            override fun createFromParcel(parcel: Parcel): Phone {
                // Reads the two strings in the same order writeToParcel writes them; the !! throws
                // if either slot holds null.
                return Phone(parcel.readString()!!, parcel.readString()!!)
            }
            override fun newArray(size: Int): Array<Phone?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nickname)
        parcel.writeString(autopay_card_key)
    }

}
