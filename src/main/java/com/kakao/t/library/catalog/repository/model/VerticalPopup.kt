package com.kakao.t.library.catalog.repository.model

/**
 * 세로형 팝업 정보
 *
 */
data class VerticalPopup(
    val category_id: Int,
    val vertical_popup_id: Int,
    val popup_image_url: String,
    val popup_landing_url: String?,
    val kakaolink_text: String,
    val kakaolink_url: String?
)
