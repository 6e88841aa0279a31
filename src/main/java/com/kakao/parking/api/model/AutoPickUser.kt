/*
 * Holds an auto-pickup user's id, car and payment method as a Gson-mapped serializable value whose
 * equality and hash both depend on all three fields.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import user.model.Car
import java.io.Serializable

/**
 * 자동픽업 사용자 정보
 */
@Suppress("EqualsOrHashCode")
data class AutoPickUser(
  @SerializedName("id")
  val id: String,

  @SerializedName("car")
  val car: Car,

  @SerializedName("payment_method")
  val paymentMethod: PaymentMethod
) : Serializable {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AutoPickUser) return false

    if (id != other.id || car != other.car || paymentMethod != other.paymentMethod) return false

    return true
  }

  /**
   * Folds the three field hashes with multiplier 31 in declaration order, so objects that are
   * equal under equals always hash alike.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + car.hashCode()
    result = 31 * result + paymentMethod.hashCode()
    return result
  }
}
