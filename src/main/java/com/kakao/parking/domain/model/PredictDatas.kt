package com.kakao.parking.domain.model

/**
 * The mapper only builds this after a current state string was found.
 */
data class PredictDatas(
    val currentState: String?,
    val todayData: PredictData,
    val tomorrowData: PredictData
)
