/*
 * Holds a payment card's details and lets Android pass it between components through a Parcel. The
 * computed properties build a display label from a user-type prefix, the corporate display name,
 * the first four BIN characters and the payment method type name. writeToParcel writes every field
 * in declaration order, with the user type written by its enum name. The Parcel constructor reads
 * them back in that same order, and CREATOR's createFromParcel calls that constructor.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable
import kotlin.math.min

data class Card(
    val name: String,
    val autopayCardKey: String,
    val corp_display_name: String,
    val bin: String,
    val method_type: String,
    val user_type: UserType,
    val autopay_status: String,
    val card_corp_name: String?,
    val card_corp_image_small: String?,
    val nickname: String?,
    val brand_type: String?,
    val bg_color: String?,
    val img_url: String?,
    val paymentMethodTypeName: String?,
    val displayMethodNameMessage: String?,
) : Parcelable {

    /**
     * For example, a Corporation user with corp_display_name "X", bin "123456" and a null
     * paymentMethodTypeName gives "법인 X 1234 (null)", because a string template renders null as
     * "null".
     */
    val display_name: String
        get() = "${userType}${corp_display_name} $number (${paymentMethodTypeName})"

    // First four characters of the BIN
    val number: String
        get() = bin.substring(0, min(bin.length, 4))

    /**
     * Only Corporation gets the prefix, and its trailing space separates it from the corporate
     * name; Personal and Unknown give an empty prefix.
     */
    val userType: String
        get() = if (user_type == UserType.Corporation) "법인 " else ""

    enum class UserType {
        Personal,
        Corporation,
        Unknown,
    }

    /**
     * Reads must follow writeToParcel's order exactly. The first seven reads are
     * non-null-asserted, so a null there throws, and valueOf throws on a name that matches no
     * UserType.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        UserType.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(autopayCardKey)
        parcel.writeString(corp_display_name)
        parcel.writeString(bin)
        parcel.writeString(method_type)
        parcel.writeString(user_type.name)
        parcel.writeString(autopay_status)
        parcel.writeString(card_corp_name)
        parcel.writeString(card_corp_image_small)
        parcel.writeString(nickname)
        parcel.writeString(brand_type)
        parcel.writeString(bg_color)
        parcel.writeString(img_url)
        parcel.writeString(paymentMethodTypeName)
        parcel.writeString(displayMethodNameMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Card> {
        override fun createFromParcel(parcel: Parcel): Card {
            return Card(parcel)
        }

        override fun newArray(size: Int): Array<Card?> {
            return arrayOfNulls(size)
        }
    }
}
