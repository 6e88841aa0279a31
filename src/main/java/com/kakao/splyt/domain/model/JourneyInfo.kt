/*
 * Ride timing with optional boarding and completion dates, plus payment details.
 */
package com.kakao.splyt.domain.model

import java.io.Serializable
import java.util.Date

data class JourneyInfo(
    val onBoardDt: Date? = null,
    val completedDt: Date? = null,
    val paymentInfo: PaymentInfo
):Serializable
