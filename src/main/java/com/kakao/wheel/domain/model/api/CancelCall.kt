/*
 * Holds a WheelCall and two optional cancel-reason flags, and writes them to a Parcel so they can
 * be passed between Android components. The creator rebuilds them in the same order.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class CancelCall(
    val call: WheelCall,
    val isRetriableReason: Boolean?,
    val isDriverNoshowReason: Boolean?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        call.writeToParcel(parcel, flags)
        // Each nullable Boolean is written as one int (0 for null) or two ints (1, then 1 or 0 for
        // the value), so false becomes 1, 0 and null becomes 0.
        if (isRetriableReason == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isRetriableReason) { 1 } else { 0 })
        }

        if(isDriverNoshowReason == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDriverNoshowReason) { 1 } else { 0 })
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CancelCall> {
            // Reads must follow the write order: the call first, then each flag pair. Kotlin
            // evaluates constructor arguments left to right, so the readInt calls run in that
            // order.
            override fun createFromParcel(parcel: Parcel): CancelCall = CancelCall(
                WheelCall.CREATOR.createFromParcel(parcel),
                if (parcel.readInt()==0){
                    null
                }else{
                    parcel.readInt()!=0
                },
                if(parcel.readInt()!=0) parcel.readInt() != 0 else null
            )
            override fun newArray(size: Int): Array<CancelCall?> = arrayOfNulls(size)
        }
    }
}
