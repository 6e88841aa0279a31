package com.kakao.rentcar.rental.data.entity

/**
 * Every field is non-null, unlike the optional fields in ExploresVO.
 */
data class EventBannerVO(
    val id: Long,                   // 이벤트 ID
    val title: String,              // 이벤트 타이틀
    val sub_title: String,          // 이벤트 보조 타이틀
    val image_url: String,          // 이미지 URL
    val link_url: String,         // 이벤트 링크 이동 URL
    val bg_color: String,           // 배경 색상
    val link_url_type: String,    // 링크 URL 타입
)
