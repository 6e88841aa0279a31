/*
 * Turns the fare shown in the bottom sheet into an expanded location panel, but only after
 * checking the fare's boarding time against the booking rules loaded in the view model.
 * Recommendations for the pick-up point are fetched only when that check passes.
 */
package app.map.booking

import app.booking.model2.LocationState
import com.kakao.galnemex.presentation.map.MapState
import com.kakao.galnemex.presentation.map.NotAvailableServiceTimeException
import com.kakao.t.library.core.model.SearchTarget

class BookingAvailabilityChecker(
    private val state: MapState,
    private val viewModel: FareMapViewModel,
    private val target: SearchTarget,
) {
    suspend operator fun invoke(): LocationState.ExpandedLocation {
        // Valid only while the bottom sheet holds a Fare; any other value throws.
        val fare = (state.bottomSheetValue as? LocationState.Fare) ?: throw IllegalStateException()

        // Each read of savedInstanceSource here throws when it yields no value, so timeZone,
        // isLocal and bookingRule all depend on it having loaded.
        val timeZone = viewModel.savedInstanceSource.invoke()?.timeZone ?: throw IllegalStateException()

        val isLocal = viewModel.savedInstanceSource.invoke()?.isLocal ?: throw IllegalStateException()

        val bookingRule = viewModel.savedInstanceSource.invoke()?.policy?.policy?.bookingRule
            ?: throw IllegalStateException("booking Rule not found")

        val basicAvailableTimeMin = bookingRule.basic.availableTime.min
        // Only the first custom rule is read, and an empty customs list throws rather than falling
        // back to the basic rule.
        val customAvailableTimeMin = bookingRule.customs.firstOrNull()?.availableTime?.min
            ?: throw IllegalStateException("custom rule not found")

        val boardingInfo = fare.boardingInfo
        if (!boardingInfo.isAvailableBoardingDateTime(
                basicAvailableTimeMin,
                customAvailableTimeMin,
                timeZone,
                isLocal,
            )
        ) {
            // The exception carries the fare, so whoever catches it can still reach the panel that
            // failed the check.
            throw NotAvailableServiceTimeException(fare)
        } else {
            val recommendations = viewModel.recommendationListUseCase(boardingInfo.pickUp)

            // The fare is kept as previousFarePanel; isCustomUser is always true here and no
            // marker or devices are set.
            return LocationState.ExpandedLocation(
                selectedMarker = null,
                isCustomUser = true,
                devices = emptyList(),
                recommendations = recommendations,
                boardingInfo = fare.boardingInfo,
                previousFarePanel = fare,
                searchTarget = target
            )
        }
    }
}
