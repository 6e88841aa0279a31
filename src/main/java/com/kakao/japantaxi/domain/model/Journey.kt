/*
 * Summarizes a quoted trip: pickup and drop-off names, fare ranges in one Currency, route points,
 * times and distance.
 */
package com.kakao.japantaxi.domain.model

data class Journey(
    val journeyId: Long?,
    val pickupName: String,
    val dropOffName: String,
    val callFare: LongRange,
    val midnightFare: LongRange,
    val journeyFare: LongRange,
    val currency: Currency,
    val path: List<Point>,
    val journeyEta: Long,
    val pickupEta: Long,
    val distance: Long
)
