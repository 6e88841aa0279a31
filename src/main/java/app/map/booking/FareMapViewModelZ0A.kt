/*
 * Builds a loaded Fare whose boarding date and time are recalculated from the booking rules in
 * savedInstanceSource(), records it in the service history, and returns it. Any missing input
 * throws IllegalStateException: the fare, route request, time zone, local flag, booking rule or a
 * custom rule.
 */
package app.map.booking

import app.booking.model2.LocationState.Fare
import com.kakao.galnemex.presentation.map.MapState

internal suspend fun FareMapViewModel.fareStateWithServiceHistory(
        fareState: Fare?,
        state: MapState
    ): Fare {
        // An explicit fareState wins. Otherwise the bottom sheet value is used only if it is a
        // Fare; anything else throws.
        val stateFare =
            fareState ?: state.bottomSheetValue.let { if (it is Fare) it else null }
            ?: throw IllegalStateException()
        val routeReq = savedInstanceSource() ?: throw IllegalStateException()

        val timeZone = routeReq.timeZone ?: throw IllegalStateException()
        // savedInstanceSource() is called again here rather than reusing routeReq, so each call
        // must return a non-null value.
        val isLocal = savedInstanceSource()?.isLocal ?: throw IllegalStateException()
        val bookingRule = savedInstanceSource()?.policy?.policy?.bookingRule
            ?: throw IllegalStateException("booking Rule not found")
        val basicRule = bookingRule.basic
        val customRule = bookingRule.customs.firstOrNull()
            ?: throw IllegalStateException("custom rule not found")
        // Pairs the basic rule with only the first custom rule; any later custom rules are
        // ignored.
        val linkedHashSetOf = basicRule to customRule

        // The minimum available times of both rules go to getAvailableBoardingDateTime, together
        // with the car-seat flag, time zone and local flag.
        val pickUpTimeBasic = linkedHashSetOf.first.availableTime.min
        val customBasic = linkedHashSetOf.second.availableTime.min

        val newBoardingInfo = stateFare.boardingInfo.copy(
            boardingDateTime = stateFare.boardingInfo.getAvailableBoardingDateTime(
                stateFare.boardingInfo.isExistCarSeat(),
                pickUpTimeBasic,
                customBasic,
                timeZone,
                isLocal
            )
        )

        // Runs before the copy is built, so if it throws, no Fare is returned.
        addServiceHistoryUseCase(newBoardingInfo)

        // null is passed positionally for Fare's first constructor parameter, and the named
        // arguments replace loaded and boardingInfo.
        return stateFare.copy(
            null,
            loaded = true,
            boardingInfo = newBoardingInfo
        )
    }
