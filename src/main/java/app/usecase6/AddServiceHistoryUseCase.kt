package app.usecase6

import app.servicehistory.ServiceHistory
import app.servicehistory.ServiceHistoryRepository
import app.util.StringProvider
import booking.BookingResponse
import com.kakao.taxi.R
import java.time.ZonedDateTime

/**
 * Stores a recent-service entry for a G_TRIP booking just made, so the home screen can lead back
 * to it (the link carries booking_srl, which the G_TRIP deep link reads).
 */
class AddServiceHistoryUseCase(
    private val serviceHistoryRepository: ServiceHistoryRepository,
    private val resourceProvider: StringProvider,
) {
    suspend operator fun invoke(booking: BookingResponse) {
        val history = ServiceHistory(
            booking.srl.toString(),
            "G_TRIP",
            resourceProvider.getString(R.string.galnemex_recent_service_msg_1),
            resourceProvider.getString(R.string.galnemex_recent_service_msg_2),
            "exampleapp://galnemex?booking_srl=" + booking.srl,
            ZonedDateTime.now().plusDays(2),
        )
        serviceHistoryRepository.add(history)
    }
}
