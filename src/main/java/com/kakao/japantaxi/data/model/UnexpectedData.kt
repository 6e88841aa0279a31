package com.kakao.japantaxi.data.model

/**
 * UnexpectedData
 * @param reason_code reason code
 * @param delay_minutes delay in minutes
 */
data class UnexpectedData(
    val reason_code: String,
    val delay_minutes: String?
)
