/*
 * Groups one journey's fares as LongRange bounds with their currency, the path points, both ETAs
 * and the distance.
 */
package com.kakao.japantaxi.data.model

import kotlin.ranges.LongRange

data class JourneyData(
    val journeyId: Long?,
    val callFare: LongRange,
    val midnightFare: LongRange,
    val journeyFare: LongRange,
    val currency: CurrencyData,
    val path: List<PointData>,
    val journeyEta: Long,
    val pickupEta: Long,
    val distance: Long
)
