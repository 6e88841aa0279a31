/*
 * Pairs two ints, min and fare, and parcels them as two ints in that order.
 */
package com.kakao.wheel.domain.model.api

import android.os.Parcel
import android.os.Parcelable

data class PremiumCancelPenalty(val min: Int, val fare: Int) : Parcelable {
  companion object CREATOR : Parcelable.Creator<PremiumCancelPenalty> {
    override fun createFromParcel(parcel: Parcel): PremiumCancelPenalty {
      // Arguments are read left to right, so the first int becomes min and the second fare,
      // matching writeToParcel.
      return PremiumCancelPenalty(parcel.readInt(), parcel.readInt())
    }

    override fun newArray(size: Int): Array<PremiumCancelPenalty?> {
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
