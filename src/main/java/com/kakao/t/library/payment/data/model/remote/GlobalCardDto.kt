package com.kakao.t.library.payment.data.model.remote

import java.io.Serializable

/**
 * Serializable, so every field type must stay serializable; only img_url may be null.
 */
data class GlobalCardDto(
    val bg_color: String, // bg_color 값
    val corp_display_name: String, // 표시 명칭
    val autopay_card_key: String, // 카드 키
    val nickname: String, // 카드 — 명칭
    val img_url: String?, // 이미지 URL
    val autopay_status: String, // 자동결제 상태
    val cardno: String,    //  카드번호
    val status: String, // 상태
    val autopay_status_name: String,    //  자동결제 상태 이름
    val display_method_name_message: String,    // 결제수단 목록 문구
    val display_image_url: String,  //  결제 이미지 URL
) : Serializable
