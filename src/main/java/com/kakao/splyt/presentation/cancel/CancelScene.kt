/*
 * Cancellation screen content: None before data exists, or Main with the booking's fares, policy
 * text, cancel reasons and a selected reason.
 */
package com.kakao.splyt.presentation.cancel

import app.model.CancelReason2
import java.util.Date

sealed class CancelScene {

    data class Main(
        val cancelCountPolicy: String?,
        val cancelSec: Long,
        val cancelReasons: List<CancelReason2>,
        val createdTime: Date, // 예약 생성 시간
        val consumerFare: String,
        val providerFare: String?,
        val bookingSrl: Long, // 예약 번호
        val selectedCancelReason: CancelReason2? = null
    ) : CancelScene()

    data object None : CancelScene()
}
