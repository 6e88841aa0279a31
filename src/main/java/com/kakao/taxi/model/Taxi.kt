/*
 * Gson model of a taxi that can also be passed as a Parcelable. Writing and reading follow the
 * same field order, and number and model are treated as non-null on read.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Taxi(
    @SerializedName("id") val id: String?,
    @SerializedName("number") val number: String,
    @SerializedName("model") val model: String,
    @SerializedName("is_creditcard_acceptable") val isCardAcceptable: Boolean?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Taxi> {
            override fun createFromParcel(parcel: Parcel) = Taxi(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<Taxi>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(number)
        parcel.writeString(model)
        // For a non-null isCardAcceptable, the argument block first writes the marker 1 and then
        // yields 1 or 0 for the outer writeInt, so the marker comes before the value. A null value
        // writes a lone 0, which matches createFromParcel.
        parcel.writeInt(
            if (isCardAcceptable == null) 0
            else {
                parcel.writeInt(1)
                if (isCardAcceptable) 1 else 0
            }
        )
    }
}
