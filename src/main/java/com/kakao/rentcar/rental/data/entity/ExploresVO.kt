package com.kakao.rentcar.rental.data.entity

import java.time.ZonedDateTime

/**
 * lat and lng are nullable while pickup_poi is not, so a pickup point can come with a name but no
 * coordinates. car_models can be null as well as empty, so callers must handle both.
 */
data class ExploresVO(
    val title: String,               // 타이틀
    val background_image_url: String, // 배경 이미지 URL
    val background_color: String,    // 배경 색상
    val pickup_datetime: ZonedDateTime,       // 픽업 날짜 및 시간
    val dropoff_datetime: ZonedDateTime,      // 반납 날짜 및 시간
    val lat: Double?,                // 픽업 위치 위도
    val lng: Double?,                // 픽업 위치 경도
    val pickup_poi: String,          // 픽업 지점 이름
    val car_models: List<CarModelVO>?,        // 차량 모델 리스트
) {
    /**
     * 차량 모델 Value Object
     */
    data class CarModelVO(
        val id: String,   // 차량 모델 ID
        val image_url: String?,    // 이미지 URL
        val title: String,         // 차명
        val min_fare: Long,        // 최소 가격
        val driver_min_age: Int,   // 운전자 최소 연령
        val filter: FilterVO
    ) {
        /**
         * 필터 Value Object
         */
        data class FilterVO(
            val segment_groups: List<String>, // 세그먼트 그룹 목록
            val insurance_types: List<InsuranceTypeVO>,    // 보험 타입 목록
            val is_foreign_or_premium: Boolean, // 수입차 또는 프리미엄 차량 여부
            val has_event: Boolean    // 이벤트 여부
        )
    }

}
