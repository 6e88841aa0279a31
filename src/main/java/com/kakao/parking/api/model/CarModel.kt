/*
 * Describes a car model, with its manufacturer, name, seat counts, type and country, as a
 * Gson-mapped serializable value compared field by field.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 자동차 상세 모델정보
 */
@Suppress("EqualsOrHashCode")
data class CarModel(
  @SerializedName("id")
  val id: String,

  @SerializedName("manufacturer")
  val manufacturer: Manufacturer,

  @SerializedName("name")
  val name: String,

  @SerializedName("seaters")
  val seaters: List<Int>,

  @SerializedName("type")
  val type: String,

  @SerializedName("country")
  val country: String
) : Serializable {
  /**
   * Equality requires all six fields to match; seaters is compared as a list, so order and
   * duplicates matter, e.g. [4, 5] differs from [5, 4].
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CarModel) return false

    if (id != other.id
        || manufacturer != other.manufacturer
        || name != other.name
        || seaters != other.seaters
        || type != other.type
        || country != other.country
    ) return false

    return true
  }

  /**
   * Combines the six hashes left to right with multiplier 31; Int overflow simply wraps around.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + manufacturer.hashCode()
    result = 31 * result + name.hashCode()
    result = 31 * result + seaters.hashCode()
    result = 31 * result + type.hashCode()
    result = 31 * result + country.hashCode()
    return result
  }
}
