/*
 * Holds PIN details decoded with kotlinx.serialization, mapping snake_case JSON keys onto Kotlin
 * properties.
 */
package com.kakao.t.library.pin.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields without SerialName use their own names as keys; none has a default, so decoding fails
 * when any key is missing.
 */
@Serializable
data class PinInformationDto(
    @SerialName("easy_pay") val easyPay: Boolean,
    @SerialName("failed_attempt_count") val failedAttemptCount: Int,
    @SerialName("total_attempt_count") val totalAttemptCount: Int,
    val status: String,
    val exists: Boolean,
    val integrated: Boolean,
)
