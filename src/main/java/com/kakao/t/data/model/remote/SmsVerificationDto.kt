/*
 * Wraps a single duration value held as a Long.
 */
package com.kakao.t.data.model.remote

data class SmsVerificationDto(
    val duration: Long
)
