/*
 * Parcelable cancellation record that wraps a ConsignCall with two nullable reason flags. Each
 * flag is written as a presence int followed by its value. The parcel constructor must read the
 * fields in the same order writeToParcel writes them: call first, then the retry flag, then the
 * no-show flag.
 */
package com.kakao.consignment.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class CancelCall constructor(
    val call: ConsignCall,

    // Is request retry after cancel
    val isRetriableReason: Boolean?,

    // 기사 노쇼에 의한 취소
    val isDriverNoshowReason: Boolean?,
) : Parcelable {
    /**
     * For example, ints 1,0 read back as false, while a single 0 reads back as null without
     * consuming a value int.
     */
    constructor(parcel: Parcel) : this(
        ConsignCall.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        call.writeToParcel(parcel, flags)
        if (isRetriableReason == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isRetriableReason) 1 else 0)
        }
        if (isDriverNoshowReason == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDriverNoshowReason) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CancelCall> {
        override fun createFromParcel(parcel: Parcel): CancelCall {
            return CancelCall(parcel)
        }

        override fun newArray(size: Int): Array<CancelCall?> {
            return arrayOfNulls(size)
        }
    }
}
