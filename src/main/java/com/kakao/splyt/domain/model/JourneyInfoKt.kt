/*
 * Converts a journey DTO to JourneyInfo, passing dates through and mapping payment info.
 */
@file:JvmName("JourneyInfoKt")

package com.kakao.splyt.domain.model

import com.kakao.splyt.data.dto.JourneyInfoDto

fun JourneyInfoDto.toJourneyInfo():JourneyInfo{
    return JourneyInfo(on_board_dt, completed_dt, payment_info.toPaymentInfo())
}
