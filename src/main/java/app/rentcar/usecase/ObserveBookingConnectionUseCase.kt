/*
 * Turns incoming connection events into booking updates. Events from the connection client and the
 * push channel are merged into one stream. Each event is converted to a connection message, and
 * the booking is fetched again so subscribers get the message paired with the latest booking
 * state.
 */
package app.rentcar.usecase

import kotlinx.coroutines.flow.merge
import app.rental.repository2.ConnectionMessageChannel
import app.rentcar.store.ConnectionClient
import com.kakao.rentcar.common.domain.entity.ConnectionMessage
import com.kakao.rentcar.rental.domain.entity.Booking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retry
import mapper3.toConnectionMessage
import rental.data.api.RentalApi

class ObserveBookingConnectionUseCase(
    private val tConnectionRepository: ConnectionClient,
    private val pushRepository: ConnectionMessageChannel,
    private val rentcarApi: RentalApi,
) {

    /**
     * retry() with no arguments resubscribes after any exception, so a failed fetch restarts both
     * listeners instead of ending the flow.
     */
    operator fun invoke(bookingId: String): Flow<Pair<ConnectionMessage, Booking>> =
        merge(tConnectionRepository.listen(), pushRepository.listen())
            .map {
                val connectionMessage = it.toConnectionMessage()
                // Each event makes one network fetch, so a burst of events means a burst of
                // fetches.
                val booking = rentcarApi.getBookings(bookingId).toBooking()
                Pair(connectionMessage, booking)
            }
            .retry()
}
