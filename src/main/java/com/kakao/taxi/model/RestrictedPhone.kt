/*
 * Carries one restricted flag read from JSON and passes it between Android components as a
 * Parcelable, with the Boolean stored as a single int.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RestrictedPhone(@SerializedName("restricted")
                           val restricted: Boolean) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // True is written as 1 and false as 0.
        out.writeInt(if (restricted) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RestrictedPhone> = object : Parcelable.Creator<RestrictedPhone> {
            override fun createFromParcel(parcel: Parcel): RestrictedPhone {
                // Reads the one int that writeToParcel wrote, and treats any nonzero value as
                // true.
                return RestrictedPhone(parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<RestrictedPhone?> {
                return arrayOfNulls(size)
            }
        }
    }
}
