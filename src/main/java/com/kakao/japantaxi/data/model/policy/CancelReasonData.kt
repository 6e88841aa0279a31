package com.kakao.japantaxi.data.model.policy

/**
 * Has no SerializedName, so with Gson these snake_case property names are the JSON keys
 * themselves.
 */
data class CancelReasonData(
    val srl: Long,      // 취소 사유 id
    val reason_type: String,    // 취소 사유 분류
    val sort_order: Long,       // 표시 순서
    val title: String           // 취소 사유 제목
)
