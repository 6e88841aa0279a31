package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 쿠폰 적용 금액
 *
 * @param couponId 쿠폰 아이디
 * @property couponType 할인타입<br/>
 * AMOUNT 금액할인<br/>
 * RATE 요율할인<br/>
 * @property couponAmount 쿠폰 할인 금액
 * @property listPrice 정상 요금
 * @property couponPrice 쿠폰이 적용된 요금(할인 금액)
 * @property netPrice 최종 요금
 */
data class CouponApplyPrice(
  @SerializedName("coupon_id") val couponId:Int,
  @SerializedName("coupon_type") val couponType: CouponType,
  @SerializedName("coupon_amount") val couponAmount:Int,
  @SerializedName("list_price") val listPrice:Int,
  @SerializedName("coupon_price") val couponPrice:Int,
  @SerializedName("net_price") val netPrice:Int
) : Serializable {
  /**
   * Gson matches coupon_type against these exact uppercase strings; AMOUNT is a fixed-sum
   * discount, RATE a rate-based one.
   */
  enum class CouponType {
    @SerializedName("AMOUNT") AMOUNT,  /*금액할인*/
    @SerializedName("RATE") RATE   /*요율할인*/
  }
}
