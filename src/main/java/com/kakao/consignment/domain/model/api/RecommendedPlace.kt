/*
 * Describes a suggested place, with coordinates, a name and optional details, and moves it through
 * a Parcel in declaration order. Extension functions build an identity string from the coordinates
 * and map the raw subType string to an enum.
 */
package com.kakao.consignment.domain.model.api

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class RecommendedPlace(
  val type: String,
  val subType: String?,
  val lat: Double,
  val lng: Double,
  val name: String,
  val address: String?,
  val placeId: Int?,
  val placeType: String?,
  val dateTime: Date?,
  val tPlaceCategoryCode: String?,
  val phoneNumber: String,
  val additionalInfo: String?
) : Parcelable {

  /**
   * Required strings are read with !!, so a null at those positions throws instead of building the
   * object.
   */
  constructor(parcel: Parcel) : this(
    parcel.readString()!!,
    parcel.readString(),
    parcel.readDouble(),
    parcel.readDouble(),
    parcel.readString()!!,
    parcel.readString(),
    if (parcel.readInt() == 0) null else parcel.readInt(),
    parcel.readString(),
    parcel.readSerializable() as Date?,
    parcel.readString(),
    parcel.readString()!!,
    parcel.readString()
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(type)
    parcel.writeString(subType)
    parcel.writeDouble(lat)
    parcel.writeDouble(lng)
    parcel.writeString(name)
    parcel.writeString(address)
    // placeId is written as a presence flag plus its value, so null and 0 stay distinct.
    if (placeId == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(placeId)
    }
    parcel.writeString(placeType)
    // The Date goes through Java serialization, and the constructor casts the result back to
    // Date?.
    parcel.writeSerializable(dateTime)
    parcel.writeString(tPlaceCategoryCode)
    parcel.writeString(phoneNumber)
    parcel.writeString(additionalInfo)
  }

  override fun describeContents(): Int = 0

  companion object CREATOR : Parcelable.Creator<RecommendedPlace> {
    override fun createFromParcel(parcel: Parcel): RecommendedPlace = RecommendedPlace(parcel)

    override fun newArray(size: Int): Array<RecommendedPlace?> = arrayOfNulls(size)
  }

  enum class Type {
    ORIGIN,
    DESTINATION,
    BOTH
  }

  enum class SubType {
    FREQUENT,
    RECENT,
    UNKNOWN
  }

  /**
   * Places match only on coordinates, so two places with different names but the same lat and lng
   * count as the same item.
   */
  fun isSameItem(other: RecommendedPlace): Boolean =
    this.getId() == other.getId()
}

fun RecommendedPlace.isHome(): Boolean = tPlaceCategoryCode == "home"

/**
 * The match is exact and case-sensitive: null, "recent" or any other string maps to UNKNOWN.
 */
fun RecommendedPlace.mappingSubType(): RecommendedPlace.SubType = when (subType) {
    "FREQUENT" -> RecommendedPlace.SubType.FREQUENT
    "RECENT" -> RecommendedPlace.SubType.RECENT
    else -> RecommendedPlace.SubType.UNKNOWN
}

/**
 * Builds the id from each Double's default text, so lat 37.5 and lng 127.0 give "37.5,127.0".
 */
fun RecommendedPlace.getId(): String {
    return "$lat,$lng"
}
