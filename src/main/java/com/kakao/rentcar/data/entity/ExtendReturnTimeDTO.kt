package com.kakao.rentcar.data.entity

/**
 * Carries only the chosen new return datetime, kept as an unparsed string.
 */
data class ExtendReturnTimeDTO(
    val dropoff_datetime: String, // 연장 후 새 반납 일시
)
