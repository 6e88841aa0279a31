package com.kakao.japantaxi.domain.model

import java.util.Date

data class Cancellation(
    val penaltySec: Long,  // 초
    val penaltyFee: Long,
    val bookingAt: Date?,  // 콜 한 시간
    val currency: Currency
)
