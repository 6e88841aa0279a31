package com.kakao.t.library.payment.data.model.remote

import java.io.Serializable

/**
 * Fields keep the response key names as sent; only img_url may be null.
 */
data class FamilyShareDto(
    val nick_name: String, // 닉네임
    val status: String, // 상태
    val img_url: String?, // 이미지 URL
    val autopay_card_key: String,   //  카드키
    val autopay_status: String, // 자동결제 상태
    val autopay_status_name: String,    //  자동결제 상태 이름
    val display_method_name_message: String,    // 결제수단 목록 문구
    val display_image_url: String,  //  결제 이미지 URL
) : Serializable
