/*
 * Carries the business-payment choices of a call request across Android components by writing them
 * into a Parcel and rebuilding them in the same field order.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class CallRequestBizInfo(
    val bizPayInitType: BizPaymentMethod?,
    val bizIsPayByPoint: Boolean,
    val bizGroupId: String?,
    var bizPassword: String? = null,
    var bizUseCode: String? = null
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. A leading int of 0 means no
     * payment method follows; otherwise the enum is restored from its stored name.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { BizPaymentMethod.valueOf(parcel.readString()!!) },
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        bizPayInitType?.let {
            out.writeInt(1)
            out.writeString(it.name)
        } ?: out.writeInt(0)
        out.writeInt(if (bizIsPayByPoint) 1 else 0)
        out.writeString(bizGroupId)
        out.writeString(bizPassword)
        out.writeString(bizUseCode)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CallRequestBizInfo> {
        override fun createFromParcel(parcel: Parcel) = CallRequestBizInfo(parcel)

        override fun newArray(size: Int) = arrayOfNulls<CallRequestBizInfo>(size)
    }
}
