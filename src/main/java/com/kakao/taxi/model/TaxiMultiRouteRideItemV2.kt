/*
 * Describes one route option with its distance, time, toll, an optional path and a list of
 * per-item fares, and it can be written to and rebuilt from an Android Parcel. The list is stored
 * as a count followed by each element, so reading must consume exactly the sequence that
 * writeToParcel produces.
 */
package com.kakao.taxi.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TaxiMultiRouteRideItemV2(
  @field:SerializedName("route_option") val routeOption: String,
  @field:SerializedName("distance") val distance: Int,
  @field:SerializedName("time") val time: Int,
  @field:SerializedName("toll") val toll: Int,
  @field:SerializedName("path") val path: String?,
  @field:SerializedName("items") val items: List<TaxiMultiRouteRideItemV2Items>
) : Parcelable {
  /**
   * If the parcel holds a null string for routeOption, the !! throws here, because the constructor
   * requires a non-null value.
   */
  constructor(source: Parcel) : this(
    source.readString()!!,
    source.readInt(),
    source.readInt(),
    source.readInt(),
    source.readString(),
    source.readInt().let { itemCount ->
      ArrayList<TaxiMultiRouteRideItemV2Items>(itemCount).apply {
        for (i in 0 until itemCount) {
          add(TaxiMultiRouteRideItemV2Items.CREATOR.createFromParcel(source))
        }
      }
    }
  )

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeString(routeOption)
      writeInt(distance)
      writeInt(time)
      writeInt(toll)
      writeString(path)
      writeInt(items.size)
      // Each element writes itself right after the count, in list order.
      items.map {
        it.writeToParcel(this, flags)
      }
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TaxiMultiRouteRideItemV2> = object : Parcelable.Creator<TaxiMultiRouteRideItemV2> {
      override fun createFromParcel(source: Parcel): TaxiMultiRouteRideItemV2 = TaxiMultiRouteRideItemV2(source)
      override fun newArray(size: Int): Array<TaxiMultiRouteRideItemV2?> = arrayOfNulls(size)
    }
  }
}
