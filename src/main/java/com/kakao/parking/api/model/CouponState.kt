/*
 * Names the two coupon states, bound by Gson to lowercase JSON strings.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 쿠폰 상태
 */
enum class CouponState : Serializable {
  @SerializedName("registered")
  REGISTERED,

  @SerializedName("expired")
  EXPIRED
}
