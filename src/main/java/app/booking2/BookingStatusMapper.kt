/*
 * Maps a ride status, plus pickup and drop-off times, to an arrival status and an optional HH:mm
 * label. First, each ride status is mapped to a coarse arrival status. Then, for the two
 * travelling states, the matching time is formatted. If that time is missing or already past, the
 * status is downgraded to its unknown variant.
 */
package app.booking2

import app.booking.model.ArrivalStatus
import app.model.RideStatus
import app.ui.util.format
import java.util.Date

class BookingStatusMapper {
    operator fun invoke(
        status: RideStatus, pickUpAt: Date?, dropOffAt: Date?,
    ): Pair<ArrivalStatus, String?> {
        // Any status not listed falls to UNKNOWN_TO_ARRIVAL, which the second step leaves alone,
        // so its timestamp stays null.
        var arrivalStatus = when (status) {
            RideStatus.TRY_REQUEST,
            RideStatus.REQUEST,
            RideStatus.DRIVER_NOT_FOUND,
            RideStatus.EN_ROUTE
            -> ArrivalStatus.GOING_TO_DEPARTURE
            RideStatus.ARRIVING
            -> ArrivalStatus.ARRIVE_SOON
            RideStatus.ARRIVED
            -> ArrivalStatus.ARRIVED
            RideStatus.ON_BOARD
            -> ArrivalStatus.GOING_TO_ARRIVAL
            else
            -> ArrivalStatus.UNKNOWN_TO_ARRIVAL
        }
        var timestamp: String? = null
        when (arrivalStatus) {
            ArrivalStatus.GOING_TO_DEPARTURE -> {
                timestamp = pickUpAt?.let {
                    // Example: a pickup at 14:05 that is still ahead gives (GOING_TO_DEPARTURE,
                    // "14:05"). Once 14:05 has passed, the result is (UNKNOWN_TO_DEPARTURE, null).
                    if (it.isDatePassed()) {
                        arrivalStatus = ArrivalStatus.UNKNOWN_TO_DEPARTURE
                        null
                    } else {
                        it.format("HH:mm")
                    }
                } ?: kotlin.run {
                    // TODO 정보가 안내려오면? 픽업 관련 정보가 안내려오면?
                    arrivalStatus = ArrivalStatus.UNKNOWN_TO_DEPARTURE
                    null
                }
            }
            ArrivalStatus.GOING_TO_ARRIVAL -> {
                // TODO 정보가 안내려오면? 목적지 관련 정보가 안내려오면?
                timestamp = dropOffAt?.let {
                    if (it.isDatePassed()) {
                        arrivalStatus = ArrivalStatus.UNKNOWN_TO_ARRIVAL
                        null
                    } else {
                        it.format("HH:mm")
                    }
                } ?: kotlin.run {

                    arrivalStatus = ArrivalStatus.UNKNOWN_TO_ARRIVAL
                    null
                }
            }
            else -> {
                // NOP
            }
        }
        return Pair(arrivalStatus, timestamp)
    }
}
