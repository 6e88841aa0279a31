/*
 * Holds the parameters of a coupon request as one of two Parcelable variants: one wraps an Item,
 * the other holds a service type, a company code and a pay amount. Neither writes a variant tag,
 * so whoever reads the parcel must already pick the matching CREATOR.
 */
package com.kakao.logistics.domain.model.coupon

import android.os.Parcel
import android.os.Parcelable
import com.kakao.logistics.domain.model.conv.ConvServiceType
import com.kakao.logistics.domain.model.item.Item

sealed class CouponTypeParams : Parcelable {
    data class QuickItemParams(
        val item: Item
    ) : CouponTypeParams() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Item writes its fields straight into this parcel, so createFromParcel reads them
            // back through Item.CREATOR from the same position.
            item.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<QuickItemParams> {
            override fun createFromParcel(parcel: Parcel): QuickItemParams {
                return QuickItemParams(
                    item = Item.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<QuickItemParams?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class ConvItemParams(
        val convServiceType: ConvServiceType,
        val convCompanyCode: String,
        val payAmount: Int
    ) : CouponTypeParams() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The write order here must match the read order in createFromParcel, and the enum is
            // stored by its name.
            parcel.writeString(convServiceType.name)
            parcel.writeString(convCompanyCode)
            parcel.writeInt(payAmount)
        }

        companion object CREATOR : Parcelable.Creator<ConvItemParams> {
            override fun createFromParcel(parcel: Parcel): ConvItemParams {
                return ConvItemParams(
                    convServiceType = ConvServiceType.valueOf(parcel.readString()!!),
                    convCompanyCode = parcel.readString()!!,
                    payAmount = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ConvItemParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
