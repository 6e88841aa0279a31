/*
 * Pairs a lot departure time with whether departure is available.
 */
package com.kakao.parking.domain.model

import com.kakao.parking.data.model.LotDepartureTime

data class DepartureTimeData(
    val isAvailable: Boolean,
    val departureTime: LotDepartureTime
)
