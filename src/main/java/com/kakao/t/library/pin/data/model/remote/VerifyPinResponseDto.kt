/*
 * Carries a success flag and two attempt counts, decoded or encoded with kotlinx serialization.
 */
package com.kakao.t.library.pin.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VerifyPinResponseDto(
    val success: Boolean,
    @SerialName("failed_attempt_count") val failedAttemptCount: Int,
    @SerialName("total_attempt_count") val totalAttemptCount: Int,
)
