/*
 * Pairs a use flag with an integer discount and makes the pair Parcelable. The constructor reads
 * the flag and then the discount, in the order writeToParcel writes them.
 */
package com.kakao.consignment.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class BizDiscountInfo(val use: Boolean, val discount: Int) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, use true with discount 500 is written as the ints 1 and then 500.
        parcel.writeInt(if (use) 1 else 0)
        parcel.writeInt(discount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BizDiscountInfo> {
        override fun createFromParcel(parcel: Parcel): BizDiscountInfo {
            return BizDiscountInfo(parcel)
        }

        override fun newArray(size: Int): Array<BizDiscountInfo?> {
            return arrayOfNulls(size)
        }


    }

}
