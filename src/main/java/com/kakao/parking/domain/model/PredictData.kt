/*
 * Pairs one day's optional occupancy graph with its optional departure-time advice.
 */
package com.kakao.parking.domain.model

data class PredictData(
    val graph: PredictGraphData?,
    val departureTime: PredictDepartureTimeData?
)
