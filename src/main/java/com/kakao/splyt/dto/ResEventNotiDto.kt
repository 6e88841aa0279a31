/*
 * Holds a required reason_code, with optional delay_minutes and created_at, all as strings.
 */
package com.kakao.splyt.dto

data class ResEventNotiDto(
    val reason_code:String,
    val delay_minutes:String?,
    val created_at:String?
)
