/*
 * Pairs a cancelled WheelCall with two optional reason flags and parcels them. The call's own
 * parcel data is embedded first, and each nullable Boolean is encoded as a presence flag plus a 1
 * or 0 value.
 */
package com.kakao.wheel.api.model.receive

import android.os.Parcel
import android.os.Parcelable

data class CancelCall (
        val call: WheelCall,
        val is_retriable_reason: Boolean?,
        val is_driver_noshow_reason: Boolean?
) : Parcelable {
    /**
     * The nested call is read first, matching writeToParcel, since its data comes before the
     * flags.
     */
    private constructor(parcel: Parcel) : this(
            WheelCall.CREATOR.createFromParcel(parcel),
            if(parcel.readInt() != 0) {
                parcel.readInt() != 0
            } else {
                null
            },
            if(parcel.readInt() != 0) {
                parcel.readInt() != 0
            } else {
                null
            }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        call.writeToParcel(parcel, 0)
        // true writes 1,1; false writes 1,0; null writes only 0, so all three states stay
        // distinct.
        if(is_retriable_reason != null) {
            parcel.writeInt(1)
            parcel.writeInt(if(is_retriable_reason) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if(is_driver_noshow_reason != null) {
            parcel.writeInt(1)
            parcel.writeInt(if(is_driver_noshow_reason) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CancelCall> {
        override fun createFromParcel(parcel: Parcel): CancelCall {
            return CancelCall(parcel)
        }

        override fun newArray(size: Int): Array<CancelCall?> {
            return arrayOfNulls(size)
        }
    }

}
