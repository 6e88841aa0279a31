package com.kakao.t.library.pin.data.model.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Response Models (Serialization용)
@Serializable
data class PinStatusResponseDto(
    @SerialName("pin_status") val pinStatus: String,
    @SerialName("has_ci") val hasCi: Boolean,
    @SerialName("easy_pay") val easyPay: Boolean,
    @SerialName("can_set_easy_pay") val canSetEasyPay: Boolean,
)
