package com.kakao.t.library.promotion.dto

/**
 * Only the image, link, link type and video fields may be null. img_link_url_type must exactly
 * match a LinkUrlType2 entry name, or toModel throws.
 */
data class PromotionEventBannerDto(
    /**
     * 이벤트 ID
     */
    val id: Long,

    /**
     * 우선 순위
     */
    val order: Int,

    /**
     * 상품명
     */
    val product_name: String,

    /**
     * 상품명 텍스트 색상
     */
    val product_name_color: String,

    /**
     * 메인 문구
     */
    val title: String,

    /**
     * 메인 문구 (가로형 배너)
     */
    val title_wide: String,

    /**
     * 메인 문구 텍스트 색상
     */
    val title_color: String,

    /**
     * 이미지
     */
    val image_url: String?,

    /**
     * 이미지 (가로형 배너)
     */
    val image_url_wide: String?,

    /**
     * 배경 색상
     */
    val bg_color: String,

    /**
     * 서브 문구
     */
    val sub_title: String,

    /**
     * 서브 문구 텍스트 색상
     */
    val sub_title_color: String,

    /**
     * 이미지 링크
     */
    val img_link_url: String?,

    /**
     * 이미지 링크 타입 (링크 타입 enum 이름)
     */
    val img_link_url_type: String?,

    /**
     * 동영상 URL
     */
    val video_url: String?
)
