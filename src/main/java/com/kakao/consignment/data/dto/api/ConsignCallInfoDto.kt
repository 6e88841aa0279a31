/*
 * Carries a call's status, dispatch failure time, delay minutes, property and car checks, each one
 * nullable.
 */
package com.kakao.consignment.data.dto.api

import java.util.Date

data class ConsignCallInfoDto(
    val status: String?,
    val dispatched_failed_at: Date?,
    val dispatching_delayed_minutes: Int?,
    val property: ConsignCallPropertyDto?,
    val car_checks: List<CarChecksDto>?
)
