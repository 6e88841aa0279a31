/*
 * Journey onboard and completion dates, either possibly null, plus required payment details.
 */
package com.kakao.splyt.data.dto

import java.util.Date

data class JourneyInfoDto(
    val on_board_dt: Date?,
    val completed_dt: Date?,
    val payment_info: PaymentInfoDto
)
