/*
 * Describes how to format money in one currency and lets a Currency pass between Android
 * components as a Parcelable.
 */
package com.kakao.galnemex.domain.model.remote

import android.os.Parcel
import android.os.Parcelable

data class Currency(
    val code: String,
    val decimalPointPos: Int,
    val decimalSeparator: String,
    val thousandsSeparator: String,
    val currencySign: String,
    val isPrepend: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        // Fields are written in a fixed order, and createFromParcel reads them back in that same
        // order; reordering either side corrupts the values.
        out.writeString(code)
        out.writeInt(decimalPointPos)
        out.writeString(decimalSeparator)
        out.writeString(thousandsSeparator)
        out.writeString(currencySign)
        // The flag is written as an int, and any non-zero value reads back as true.
        out.writeInt(if (isPrepend) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Currency> {
            // A null string in the parcel throws here, because every string field is non-null.
            override fun createFromParcel(parcel: Parcel) = Currency(
                code = parcel.readString()!!,
                decimalPointPos = parcel.readInt(),
                decimalSeparator = parcel.readString()!!,
                thousandsSeparator = parcel.readString()!!,
                currencySign = parcel.readString()!!,
                isPrepend = parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<Currency?>(size)
        }
    }
}
