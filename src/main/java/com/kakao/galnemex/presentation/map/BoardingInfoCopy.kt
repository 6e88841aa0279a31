/*
 * Builds updated boarding info from the passenger counters on the screen, as a suspend callback.
 * It takes the boardingInfo held in the given PassengerInfo state and copies it with the four
 * counts read from the binding's counter views. All other fields keep their values from that
 * state.
 */
package com.kakao.galnemex.presentation.map

import app.booking.model2.BoardingInfo
import app.booking.model2.LocationState
import app.databinding4.MapPassengerInfoBinding

internal class BoardingInfoCopy(val passengerInfo: LocationState.PassengerInfo,
                       val binding: MapPassengerInfoBinding) : suspend () -> BoardingInfo {
    /**
     * The counters are read at call time, not at construction, so the result reflects whatever the
     * user has set when the callback runs.
     */
    override suspend fun invoke(): BoardingInfo {
        // The booster-seat widgets feed the car-seat fields: boosterSeatMedium becomes
        // carSeatMediumCount and boosterSeatSmall becomes carSeatSmallCount.
        return passengerInfo.boardingInfo.copy(
            adultCount = binding.passengersAdult.count,
            infantCount = binding.passengersInfant.count,
            carSeatMediumCount = binding.boosterSeatMedium.count,
            carSeatSmallCount = binding.boosterSeatSmall.count
        )
    }
}
