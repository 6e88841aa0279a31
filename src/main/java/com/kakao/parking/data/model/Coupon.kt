package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * 쿠폰 객체
 *
 * @param id 쿠폰 아이디
 * @property parkingLotId 주차장 아이디
 * @property parkingLotGroupIds 주차장 그룹 아이디 리스트
 * @property name 쿠폰 명
 * @property state 쿠폰 등록 형태
 * @property discount 할인 금액
 * @property discountType 할인 형태
 * @property serviceTypes 쿠폰 서브타입
 * @property startTime 쿠폰 시작시간
 * @property endTime 쿠폰 종료시간
 * @property available 쿠폰 사용 가능 여부
 * @property rateMaxAmount 얼마까지 할인받을 수 있는지
 * @property availableItems 쿠폰 사용가능한 주차권 list
 */
data class Coupon(
  @SerializedName("id") val id: Int,
  @SerializedName("parking_lot_id") val parkingLotId: String?,
  @SerializedName("parking_lot_group_ids") val parkingLotGroupIds: List<String>?,
  @SerializedName("name") val name: String,
  @SerializedName("state") val state: CouponState?,
  @SerializedName("discount") val discount: Int,
  @SerializedName("discount_type") val discountType: DiscountType,
  @SerializedName("service_types") val serviceTypes: List<String>,
  @SerializedName("start_time") val startTime: Date,
  @SerializedName("end_time") val endTime: Date,
  @SerializedName("available") val available: Boolean,
  @SerializedName("rate_max_amount") val rateMaxAmount: Int?,
  @SerializedName("available_item") val availableItems: List<ItemType>?
) : Serializable
