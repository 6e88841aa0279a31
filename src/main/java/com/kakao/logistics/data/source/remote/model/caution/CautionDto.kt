package com.kakao.logistics.data.source.remote.model.caution

/**
 * 주의사항
 */
data class CautionDto(
    val type: String,
    val info: String,
    val caption: String?,
)
