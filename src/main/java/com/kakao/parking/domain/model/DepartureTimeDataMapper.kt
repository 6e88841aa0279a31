/*
 * Wraps a lot departure time with an availability flag derived from its full state.
 */
package com.kakao.parking.domain.model

import com.kakao.parking.data.model.FullState
import com.kakao.parking.data.model.LotDepartureTime

import app.result2.Mapper

class DepartureTimeDataMapper : Mapper<LotDepartureTime, DepartureTimeData> {
    private fun isAvailable(time: LotDepartureTime): Boolean = when (time.fullState) {
        FullState.NOT_FULL -> {
            true
        }
        FullState.NOT_TODAY -> {
            false
        }
        else -> {
            // For any state besides NOT_FULL and NOT_TODAY, availability requires a predicted
            // departure time; a null prediction gives false.
            time.prediction?.departureTime != null
        }
    }

    override fun mapOf(payload: LotDepartureTime): DepartureTimeData =
        DepartureTimeData(
            isAvailable(payload),
            payload
        )
}
