/*
 * Holds one fare entry, an id, a nested base fare and an additional-fare flag, and moves it
 * through an Android Parcel. Fields are written and read in the same fixed order.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TaxiMultiRouteRideItemFareList(
  @field:SerializedName("id") val id: Int,
  @field:SerializedName("base_fare") val baseFare: Fare,
  @field:SerializedName("has_additional_fare") val hasAdditionalFare: Boolean
) : Parcelable {
  /**
   * Reads fields in the order writeToParcel writes them, and any nonzero int for the flag comes
   * back as true.
   */
  constructor(source: Parcel) : this(
    source.readInt(),
    Fare.CREATOR.createFromParcel(source),
    source.readInt() != 0
  )

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeInt(id)
    baseFare.writeToParcel(this, flags)
    writeInt((if (hasAdditionalFare) 1 else 0))
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TaxiMultiRouteRideItemFareList> = object : Parcelable.Creator<TaxiMultiRouteRideItemFareList> {
      override fun createFromParcel(source: Parcel): TaxiMultiRouteRideItemFareList = TaxiMultiRouteRideItemFareList(source)
      override fun newArray(size: Int): Array<TaxiMultiRouteRideItemFareList?> = arrayOfNulls(size)
    }
  }
}
