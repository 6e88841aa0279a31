/*
 * Wraps one integer fare, defaulting to 0, as a Parcelable: writeToParcel writes the single int,
 * the Parcel constructor reads it back, and CREATOR calls that constructor to rebuild instances.
 */
package com.kakao.consignment.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class AIFare(val fare: Int = 0) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(fare)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AIFare> {
        override fun createFromParcel(parcel: Parcel): AIFare {
            return AIFare(parcel)
        }

        override fun newArray(size: Int): Array<AIFare?> {
            return arrayOfNulls(size)
        }
    }

}
