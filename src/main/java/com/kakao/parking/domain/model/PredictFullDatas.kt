/*
 * Groups the optional current-state label with optional today and tomorrow prediction data.
 */
package com.kakao.parking.domain.model

data class PredictFullDatas(
    val currentState: String?,
    val todayData: PredictFullData?,
    val tomorrowData: PredictFullData?
)
