package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Card(
        @SerializedName("autopay_card_key") val autopayCardKey: String,
        @SerializedName("name") val name: String,
        @SerializedName("corp_display_name") val corpDisplayName: String,
        @SerializedName("bin") val bin: String,
        @SerializedName("method_type") val methodType: String,
        @SerializedName("user_type") val userType: UserType,
        @SerializedName("autopay_status") val autopayStatus: String) : Parcelable {
    enum class UserType {
        /**
         * JSON uses lower-case values, but the parcel stores the constant name.
         */
        @SerializedName("personal")
        Personal,
        @SerializedName("corporation")
        Corporation
    }

    val number: String
        get() {
            // At most the first four bin characters, e.g. "123456" gives "1234" and "12" stays
            // "12".
            return bin.substring(0, minOf(bin.length, 4))
        }

    val userTypeString: String
        get() {
            return when (userType) {
                // The trailing space separates the prefix from corpDisplayName in display_name.
                UserType.Corporation -> "법인 "
                else -> ""
            }
        }

    val display_name: String
        get() = "$userTypeString$corpDisplayName $number"

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(autopayCardKey)
        out.writeString(name)
        out.writeString(corpDisplayName)
        out.writeString(bin)
        out.writeString(methodType)
        // Stored by enum name so UserType.valueOf can restore it.
        out.writeString(userType.name)
        out.writeString(autopayStatus)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Card> = Creator()
    }

    class Creator : Parcelable.Creator<Card> {
        /**
         * A null string or unknown enum name throws here.
         */
        override fun createFromParcel(parcel: Parcel): Card = Card(
                autopayCardKey = parcel.readString()!!,
                name = parcel.readString()!!,
                corpDisplayName = parcel.readString()!!,
                bin = parcel.readString()!!,
                methodType = parcel.readString()!!,
                userType = UserType.valueOf(parcel.readString()!!),
                autopayStatus = parcel.readString()!!)

        override fun newArray(size: Int): Array<Card?> = arrayOfNulls<Card>(size)
    }

}
