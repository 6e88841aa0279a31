/*
 * Holds a business's identity, status, pay type, point flag and optional logo and welcome message.
 * It writes them to a Parcel field by field in constructor order, and its creator reads them back
 * in that same order.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

/**
 * 사업자 정보
 *
 * @property id 사업자 고유 아이디
 * @property fullName 사업자 풀네임
 * @property status 사업자 상태
 * @property payType 결제 형태
 */
data class BizCorporation(
    val id: String,
    val fullName: String,
    val status: String,
    val payType: String,
    val payPoint: Boolean,
    val logoUrl: String?,
    val welcomeMsg: String?,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<BizCorporation> {

        /**
         * The four required strings use !!, so a null in any of them throws while reading;
         * payPoint is true for any nonzero int.
         */
        override fun createFromParcel(parcel: Parcel) = BizCorporation(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<BizCorporation?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(fullName)
        parcel.writeString(status)
        parcel.writeString(payType)
        // A Parcel has no Boolean write here, so the flag is stored as 1 or 0 and decoded in
        // createFromParcel.
        parcel.writeInt(if (payPoint) 1 else 0)
        parcel.writeString(logoUrl)
        parcel.writeString(welcomeMsg)
    }
}
