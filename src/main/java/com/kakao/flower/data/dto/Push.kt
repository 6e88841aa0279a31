package com.kakao.flower.data.dto

/**
 * @property noti_type 푸시타입
 * @property landing_url 랜딩 URL
 * @property title 제목
 * @property message 내용
 */
data class Push(
    val noti_type: Type?,
    val landing_url: String?,
    val title: String?,
    val message: String?
) {
    /**
     * If Gson parses this, an unknown type name yields null, which noti_type allows.
     */
    enum class Type {
        GETON_NOTIFY
    }
}
