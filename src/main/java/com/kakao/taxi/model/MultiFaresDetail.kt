package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

/**
 * 상세 예상요금 정보.
 */
data class MultiFaresDetail(
        /** 탑승 상품 Id */
        @SerializedName("ride_item_id") val rideItemId: Int,
        /** 예상 소요시간 */
        @SerializedName("time") val time: Int,
        /** 예상 거리 */
        @SerializedName("distance") val distance: Int,
        /** 추가요금 존재 여부 */
        @SerializedName("has_additional_fare") val hasAdditionalFare: Boolean,
        /** 통행료 */
        @SerializedName("toll") val toll: Int,
        /** 기본 요금 */
        @SerializedName("base_fare") val baseFare: Int,
        /** 요금 */
        @SerializedName("fare") val fare: Int,
        /** 할증율 */
        @SerializedName("surge_multiplier") val surgeMultiplier: Double,
        /** 기본 플랫폼 요금 */
        @SerializedName("base_platform_fare") val basePlatformFare: Int,
        /** 플랫폼 요금 */
        @SerializedName("platform_fare") val platformFare: Int,
        /** 호출 취소 수수료 */
        @SerializedName("cancel_platform_fare") val cancelPlatformFare: Int,
        /** 호출 취소 수수료가 부과되는 시간 */
        @SerializedName("cancel_platform_fare_time") val cancelPlatformFareTime: Int,
        /** 소비자 납부 금액 */
        @SerializedName("consumer_price") val consumerPrice: Int
)
