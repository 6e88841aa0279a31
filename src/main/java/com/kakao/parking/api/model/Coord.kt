/*
 * Holds a mutable latitude/longitude pair with value equality and a fixed default coordinate in
 * the companion.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 지도 좌표 모델 정보
 */
@Suppress("EqualsOrHashCode")
data class Coord(
  @SerializedName("lat")
  var lat: Double,

  @SerializedName("lng")
  var lng: Double
) : Serializable {
  companion object {
    val DEFAULT_COORD = Coord(lat = 37.402313, lng = 127.108614)
  }

  override fun equals(other: Any?): Boolean {
    return other is Coord
        && lat == other.lat
        && lng == other.lng
  }

  override fun hashCode(): Int {
    return lat.hashCode() * 31 + lng.hashCode()
  }

  /**
   * Both values must be strictly positive, so 0.0 or any negative coordinate counts as invalid.
   */
  fun isValid(): Boolean = lat > 0 && lng > 0
}
