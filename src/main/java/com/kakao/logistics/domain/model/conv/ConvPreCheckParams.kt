/*
 * Carries the inputs for a convenience-store parcel pre-check across Android Parcel boundaries: a
 * service type, a company code and seven nullable address fields. writeToParcel writes the fields
 * in declaration order, and Creator reads them back in that same order, so the two sides must stay
 * aligned.
 */
package com.kakao.logistics.domain.model.conv

import android.os.Parcel
import android.os.Parcelable

/**
 * 편의점 택배 사전 체크용 파라미터를 담는 데이터 홀더
 */
data class ConvPreCheckParams(
    val serviceType: ConvServiceType,
    val convStoreCompanyCode: String,
    val returnBasicAddress: String?,
    val returnDetailAddress: String?,
    val receiverBasicAddress: String?,
    val receiverDetailAddress: String?,
    val receiverConvStoreBasicAddress: String?,
    val receiverConvStoreDetailAddress: String?,
    val receiverConvStoreZipcode: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written as the enum constant's name; the reader restores it with
        // ConvServiceType.valueOf, which throws IllegalArgumentException for a name with no
        // matching constant.
        parcel.writeString(serviceType.name)
        parcel.writeString(convStoreCompanyCode)
        // The address fields may be null; readString gives null back for them, which matches their
        // nullable types.
        parcel.writeString(returnBasicAddress)
        parcel.writeString(returnDetailAddress)
        parcel.writeString(receiverBasicAddress)
        parcel.writeString(receiverDetailAddress)
        parcel.writeString(receiverConvStoreBasicAddress)
        parcel.writeString(receiverConvStoreDetailAddress)
        parcel.writeString(receiverConvStoreZipcode)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<ConvPreCheckParams> {
        /**
         * Reads each field in write order. The first two values are asserted non-null with !!, so
         * a null there throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): ConvPreCheckParams = ConvPreCheckParams(
            ConvServiceType.valueOf(parcel.readString()!!),
            parcel.readString()!!, parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString()
        )

        override fun newArray(size: Int): Array<ConvPreCheckParams?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConvPreCheckParams> = Creator()
    }
}
