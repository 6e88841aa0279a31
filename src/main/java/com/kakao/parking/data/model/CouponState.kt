package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

/**
 * 쿠폰등록 상태 형태
 */
enum class CouponState {
  /**
   * The server sends lowercase "registered" or "expired"; Gson maps them here.
   */
  @SerializedName("registered") REGISTERED, /*등록된쿠폰*/
  @SerializedName("expired") EXPIRED /*만료된쿠폰*/
}
