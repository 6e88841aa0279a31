/*
 * Popup availability and type, read by Gson and passed through a Parcel as an int flag followed by
 * the type string.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Popup(
    @SerializedName("available") val available: Boolean,
    @SerializedName("popup_type") val popupType: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean is stored as 1 or 0, and on reading any nonzero value counts as true.
        parcel.writeInt(if (available) 1 else 0)
        parcel.writeString(popupType)
    }

    class Creator : Parcelable.Creator<Popup> {
        /**
         * Reads the values in the same order writeToParcel writes them; a null type string throws
         * here.
         */
        override fun createFromParcel(parcel: Parcel) = Popup(
            parcel.readInt() != 0,
            parcel.readString()!!
        )
        override fun newArray(size: Int) = arrayOfNulls<Popup>(size)
    }

    /**
     * Only ints and strings are written, so no special content flags apply.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<Popup> = Creator()
    }

    enum class PopupType {
        SILENT_DRIVER,
        BLUE_APP_METER,
        NEW_FRANCHISOR,
        OTHER_FRANCHISEE_TAXI,
        NONE
    }
}
