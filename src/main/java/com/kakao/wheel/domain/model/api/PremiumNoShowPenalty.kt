/*
 * Pairs two ints, min and fare, and writes them to a Parcel as two ints, min first.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class PremiumNoShowPenalty(val min: Int, val fare: Int) : Parcelable {
  companion object CREATOR : Parcelable.Creator<PremiumNoShowPenalty> {
    override fun createFromParcel(parcel: Parcel): PremiumNoShowPenalty {
      // The read order must match writeToParcel, because swapping the two reads would silently
      // exchange min and fare.
      return PremiumNoShowPenalty(parcel.readInt(), parcel.readInt())
    }

    override fun newArray(size: Int): Array<PremiumNoShowPenalty?> {
      return arrayOfNulls(size)
    }
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(min)
    parcel.writeInt(fare)
  }

  override fun describeContents(): Int {
    return 0
  }
}
