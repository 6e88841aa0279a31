/*
 * Streams ride-status changes from the repository, dropping repeats and UNKNOWN values. Because
 * catch comes after the filter, an upstream failure still yields one UNKNOWN, and then the flow
 * completes.
 */
package app.booking2

import app.core2.BookingRepository
import app.model.RideStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

class ObserveBookingStatus(
    private val bookingRepository: BookingRepository
) {

    operator fun invoke(): Flow<RideStatus> {
        return bookingRepository.listenBookingStatus()
            .distinctUntilChanged()
            .filter{ it != RideStatus.UNKNOWN }
            .catch { emit(RideStatus.UNKNOWN) }
    }
}
