/*
 * Parcels a payment card record so it can pass between Android components, and builds a one-line
 * label for it. All five fields are nullable and travel as strings in one fixed order, which
 * createFromParcel must match.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable
import kotlin.math.min

data class TCard(
    val nickname: String?,
    val autopayCardKey: String?,
    val paymentMethodTypeName: String?,
    val displayMethodNameMessage: String?,
    val bin: String?
) : Parcelable {

    /**
     * Keeps at most the first four characters of bin, or nothing if bin is null: message "Card",
     * bin "123456" and type "Credit" give "Card 1234 (Credit)".
     */
    val displayName: String
        get() = displayMethodNameMessage + " " + bin?.let {
            it.substring(0, min(it.length, 4))
        }.orEmpty() + " (" + paymentMethodTypeName + ")"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(nickname)
        out.writeString(autopayCardKey)
        out.writeString(paymentMethodTypeName)
        out.writeString(displayMethodNameMessage)
        out.writeString(bin)
    }

    class Creator : Parcelable.Creator<TCard> {
        override fun createFromParcel(parcel: Parcel): TCard {
            return TCard(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TCard?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TCard> = Creator()
    }
}
