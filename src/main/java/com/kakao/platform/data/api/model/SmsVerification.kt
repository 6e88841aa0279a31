/*
 * Data holder with a single Long duration for SMS verification.
 */
package com.kakao.platform.data.api.model

internal data class SmsVerification(
    val duration: Long
)
