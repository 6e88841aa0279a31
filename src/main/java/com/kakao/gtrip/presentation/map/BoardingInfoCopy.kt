/*
 * Builds, when invoked, a copy of the fare state's boarding info. The adult, infant and both
 * car-seat counts are read from the passenger views at that moment.
 */
package com.kakao.gtrip.presentation.map

import app.booking.model2.BoardingInfo
import app.booking.model2.LocationState
import app.databinding4.MapPassengerInfoBinding

class BoardingInfoCopy(private val state: LocationState.Fare, private val views: MapPassengerInfoBinding) : suspend () -> BoardingInfo {
    override suspend fun invoke(): BoardingInfo = state.boardingInfo.copy(
        adultCount = views.passengersAdult.count,
        infantCount = views.passengersInfant.count,
        carSeatMediumCount = views.boosterSeatMedium.count,
        carSeatSmallCount = views.boosterSeatSmall.count
    )
}
