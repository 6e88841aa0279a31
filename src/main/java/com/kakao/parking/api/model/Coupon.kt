/*
 * Models a coupon as it arrives through Gson, with its discount, applicable service types and
 * validity window, and exposes one check on its state. Equality and hashing cover all eight
 * fields, treating nullable ones as equal when both are null.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * 쿠폰 모델
 */
@Suppress("EqualsOrHashCode")
data class Coupon(
  @SerializedName("id")
  val id: Int,

  @SerializedName("parking_lot_id")
  val parkingLotId: String?,

  @SerializedName("name")
  val name: String,

  @SerializedName("state")
  val state: CouponState?,

  @SerializedName("discount")
  val discount: Int,

  @SerializedName("service_types")
  val serviceTypes: List<String>,

  @SerializedName("start_time")
  val startTime: Date,

  @SerializedName("end_time")
  val endTime: Date
) : Serializable {
  /**
   * Returns false when state is null or REGISTERED; only an explicit EXPIRED state counts, and
   * endTime is not consulted.
   */
  fun isExpiredCoupon(): Boolean {
    return state != null && state == CouponState.EXPIRED
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Coupon) return false

    if (id != other.id
        || parkingLotId != other.parkingLotId
        || name != other.name
        || state != other.state
        || discount != other.discount
        || serviceTypes != other.serviceTypes
        || startTime != other.startTime
        || endTime != other.endTime
    ) return false

    return true
  }

  override fun hashCode(): Int {
    // The Int id and discount enter the hash directly rather than through hashCode, and nullable
    // fields contribute 0 when null.
    var result = id
    result = 31 * result + (parkingLotId?.hashCode() ?: 0)
    result = 31 * result + name.hashCode()
    result = 31 * result + (state?.hashCode() ?: 0)
    result = 31 * result + discount
    result = 31 * result + serviceTypes.hashCode()
    result = 31 * result + startTime.hashCode()
    result = 31 * result + endTime.hashCode()
    return result
  }
}
