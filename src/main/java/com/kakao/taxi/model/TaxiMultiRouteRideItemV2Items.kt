/*
 * Holds one ride item's fares, platform fees, cancel fee data, surge multiplier and dispatch-pool
 * amounts, and writes them to and reads them from an Android Parcel in one fixed field order. Each
 * of the three nullable fields is stored as a presence int, 1 or 0, followed by its value only
 * when it is present.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TaxiMultiRouteRideItemV2Items(
  @field:SerializedName("id") val id: Int,
  @field:SerializedName("fare") val fare: Int? = 0,
  @field:SerializedName("base_fare") val baseFare: Int? = 0,
  @field:SerializedName("has_additional_fare") val hasAdditionalFare: Boolean? = false,
  @field:SerializedName("base_platform_fare") val basePlatformFare: Int,
  @field:SerializedName("platform_fare") val platformFare: Int,
  @field:SerializedName("cancel_platform_fare") val cancelPlatformFare: Int,
  @field:SerializedName("cancel_platform_fare_time") val cancelPlatformFareTime: Int,
  @field:SerializedName("surge_multiplier") val surgeMultiplier: Double,
  @field:SerializedName("dispatch_pool_fare") val dispatchPoolFare: Int,
  @field:SerializedName("base_dispatch_pool_fare") val baseDispatchPoolFare: Int
) : Parcelable {

  /**
   * Each nullable field reads a presence flag first and then reads the value only when the flag is
   * nonzero, mirroring writeToParcel. With a flag of 0 the field becomes null, not the declared
   * default.
   */
  constructor(source: Parcel) : this(
    source.readInt(),
    with(source.readInt() != 0) {
      if (this) source.readInt() else null
    },
    with(source.readInt() != 0) {
      if (this) source.readInt() else null
    },
    with(source.readInt() != 0) {
      // The boolean comes back as a second int, where any nonzero value means true.
      if (this) (source.readInt() != 0) else null
    },
    source.readInt(),
    source.readInt(),
    source.readInt(),
    source.readInt(),
    source.readDouble(),
    source.readInt(),
    source.readInt()
  )

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeInt(id)
      with(fare) {
        // For example, a fare of 3000 is written as 1 then 3000, while null is written as the
        // single int 0.
        if (null == this) writeInt(0) else { writeInt(1); writeInt(this) }
      }
      with(baseFare) {
        if (null == this) writeInt(0) else { writeInt(1); writeInt(this) }
      }
      with(hasAdditionalFare) {
        if (null == this) writeInt(0) else { writeInt(1); writeInt((if (this) 1 else 0)) }
      }
      writeInt(basePlatformFare)
      writeInt(platformFare)
      writeInt(cancelPlatformFare)
      writeInt(cancelPlatformFareTime)
      writeDouble(surgeMultiplier)
      writeInt(dispatchPoolFare)
      writeInt(baseDispatchPoolFare)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TaxiMultiRouteRideItemV2Items> = object : Parcelable.Creator<TaxiMultiRouteRideItemV2Items> {
      override fun createFromParcel(source: Parcel): TaxiMultiRouteRideItemV2Items = TaxiMultiRouteRideItemV2Items(source)
      override fun newArray(size: Int): Array<TaxiMultiRouteRideItemV2Items?> = arrayOfNulls(size)
    }
  }
}
