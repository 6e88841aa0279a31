/*
 * Carries a PaymentInfo and a flag for showing the payment setup dialog through an Android Parcel.
 * writeToParcel and Creator.createFromParcel must keep the same order: the nested parcelable
 * first, then the flag.
 */
package com.brisavik.newbike.domain.model

import android.os.Parcel
import android.os.Parcelable
import payment4.PaymentInfo

data class BikePaymentInfo(
    val paymentInfo: PaymentInfo,
    val showPaymentSetupDialog: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(paymentInfo, flags)
        // The flag is written as the int 1 or 0, and createFromParcel reads any non-zero value
        // back as true.
        parcel.writeInt(if (showPaymentSetupDialog) 1 else 0)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<BikePaymentInfo> {
        override fun createFromParcel(parcel: Parcel) = BikePaymentInfo(
            parcel.readParcelable(BikePaymentInfo::class.java.classLoader)!!,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<BikePaymentInfo?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BikePaymentInfo> = Creator()
    }
}
