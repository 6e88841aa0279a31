/*
 * Carries one card payment method and makes it Parcelable by hand. writeToParcel writes fifteen
 * strings in constructor order, with the enum user_type stored as its constant name. The nested
 * Creator reads them back in exactly that order, so the two sequences must be edited together. The
 * first seven values are required on read, and the remaining eight may be null. The getters
 * number, userType and display_name combine bin, user_type, corp_display_name and
 * paymentMethodTypeName into a display label.
 */
package com.kakao.consignment.domain.model.api

import android.os.Parcel
import android.os.Parcelable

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
        val displayMethodNameMessage: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(autopayCardKey)
        out.writeString(corp_display_name)
        out.writeString(bin)
        out.writeString(method_type)
        // Stored by constant name, so renaming a UserType constant makes createFromParcel fail at
        // valueOf for a parcel holding the old name.
        out.writeString(user_type.name)
        out.writeString(autopay_status)
        out.writeString(card_corp_name)
        out.writeString(card_corp_image_small)
        out.writeString(nickname)
        out.writeString(brand_type)
        out.writeString(bg_color)
        out.writeString(img_url)
        out.writeString(paymentMethodTypeName)
        out.writeString(displayMethodNameMessage)
    }

    enum class UserType {
        Personal,
        Corporation,
        Unknown
    }

    /**
     * 카드 번호 앞 4자리
     */
    val number: String
        get() = bin.substring(startIndex = 0, endIndex = minOf(bin.length, 4))

    /**
     * 법인 구분
     */
    val userType: String
        get() = if (user_type == UserType.Corporation) {
            "법인 "
        } else {
            ""
        }

    /**
     * Example: Corporation, corp_display_name "A", bin "123456" and paymentMethodTypeName "B" give
     * "법인 A 1234 (B)"; a null paymentMethodTypeName prints as null inside the parentheses.
     */
    val display_name: String
        get() = "${userType}${corp_display_name} $number (${paymentMethodTypeName})"

    /**
     * A null read in any of the first seven slots throws at its !! assertion instead of building a
     * Card.
     */
    class Creator : Parcelable.Creator<Card> {
        override fun createFromParcel(parcel: Parcel): Card {
            return Card(
                    parcel.readString()!!,  //  name
                    parcel.readString()!!,  //  autopayCardKey
                    parcel.readString()!!,  //  corp_display_name
                    parcel.readString()!!,  //  bin
                    parcel.readString()!!,  //  method_type
                    UserType.valueOf(parcel.readString()!!),  //  user_type
                    parcel.readString()!!,  //  autopay_status
                    parcel.readString(),  //  card_corp_name
                    parcel.readString(),  //  card_corp_image_small
                    parcel.readString(),  //  nickname
                    parcel.readString(),  //  brand_type
                    parcel.readString(),  //  bg_color
                    parcel.readString(),  //  img_url
                    parcel.readString(),  //  paymentMethodTypeName
                    parcel.readString()   //  displayMethodNameMessage
            )
        }

        override fun newArray(size: Int): Array<Card?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Card> = Creator()
    }
}
