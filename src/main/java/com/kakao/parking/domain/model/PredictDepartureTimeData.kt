package com.kakao.parking.domain.model

/**
 * The message holds the result of toHighlightPattern, while time is an already formatted range or
 * operating time.
 */
data class PredictDepartureTimeData(
    val message: CharSequence,
    val label: String,
    val time: String
)
