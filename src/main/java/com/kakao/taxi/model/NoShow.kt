/*
 * Holds no-show message text from JSON and passes it between Android components as a Parcelable.
 * The four strings are written in field order and read back in that same order.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NoShow(
    @SerializedName("type")
    val type: String,
    @SerializedName("header")
    val header: String,
    @SerializedName("body")
    val body: String,
    @SerializedName("footer")
    val footer: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<NoShow> {
            // The first three reads use !!, so a parcel with null in any of those places throws
            // NullPointerException. footer stays nullable, matching its type.
            override fun createFromParcel(parcel: Parcel): NoShow {
                return NoShow(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<NoShow?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(type)
        writeString(header)
        writeString(body)
        writeString(footer)
    }

}
