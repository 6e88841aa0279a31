/*
 * Holds optional on-board and completion timestamps with required payment info.
 */
package com.kakao.splyt.dto

import java.util.Date

data class JourneyInfoDto(
    val on_board_dt: Date?,
    val completed_dt: Date?,
    val payment_info: PaymentInfoDto
)
