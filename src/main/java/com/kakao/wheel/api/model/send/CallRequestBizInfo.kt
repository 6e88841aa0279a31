/*
 * Holds the business payment options of a call request and flattens them into an Android Parcel so
 * they can pass between components. writeToParcel and Creator.createFromParcel must handle the
 * fields in the same order, because a Parcel has no field names. The nullable pay type goes in as
 * an int flag followed by the enum name. The three strings go in directly, nulls included.
 */
package com.kakao.wheel.api.model.send

import android.os.Parcel
import android.os.Parcelable
import com.kakao.t.library.biz.data.model.ZenriRa

data class CallRequestBizInfo(
    val bizPayType: ZenriRa.PayType?,
    val bizIsPayByPoint: Boolean,
    val bizGroupId: String?,
    var bizPassword: String? = null,
    var bizUseCode: String? = null
) : Parcelable {
    class Creator : Parcelable.Creator<CallRequestBizInfo> {

        override fun createFromParcel(parcel: Parcel): CallRequestBizInfo =
            CallRequestBizInfo(
                bizPayType = if (parcel.readInt() != 0) enumValueOf<ZenriRa.PayType>(parcel.readString()!!) else null,
                bizIsPayByPoint = parcel.readInt() != 0,
                bizGroupId = parcel.readString(),
                bizPassword = parcel.readString(),
                bizUseCode = parcel.readString()
            )

        override fun newArray(size: Int): Array<CallRequestBizInfo?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CallRequestBizInfo> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (bizPayType != null) {
            parcel.writeInt(1)
            parcel.writeString(bizPayType.name)
        } else {
            parcel.writeInt(0)
        }
        // The Boolean is written as 1 or 0, and reading treats any nonzero int as true.
        parcel.writeInt(if (bizIsPayByPoint) 1 else 0)
        parcel.writeString(bizGroupId)
        parcel.writeString(bizPassword)
        parcel.writeString(bizUseCode)
    }
}
