/*
 * Sends the state's prepared booking request through the view model.
 */
package app.map.booking

import booking.BookingResponse
import com.kakao.galnemex.presentation.map.MapState

/**
 * 予約リクエストを送信する suspend ラムダ。
 */
class BookingRequestLoader(
    private val viewModel: FareMapViewModel,
    private val state: MapState
) : suspend () -> BookingResponse {
    override suspend fun invoke(): BookingResponse {
        // A null requestBookingVo throws IllegalStateException before requestBooking is invoked.
        return viewModel.requestBooking.invoke(state.requestBookingVo ?: throw IllegalStateException())
    }
}
