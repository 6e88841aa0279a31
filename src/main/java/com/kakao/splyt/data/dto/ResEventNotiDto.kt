/*
 * Holds a required reason code; delay minutes and creation time are nullable strings.
 */
package com.kakao.splyt.data.dto

data class ResEventNotiDto(
    val reason_code: String,
    val delay_minutes: String?,
    val created_at: String?
)
