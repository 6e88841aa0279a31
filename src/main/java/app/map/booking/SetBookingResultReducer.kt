/*
 * Reducer that stores the booking result and always resets the dialog to SheetContent.None.
 */
package app.map.booking

import com.airbnb.mvrx.Success
import app.booking.model2.SheetContent
import booking.BookingResponse
import com.airbnb.mvrx.Async
import com.kakao.galnemex.presentation.map.MapState

/**
 * 予約レスポンスの受信結果をステートに反映。
 */
object SetBookingResultReducer : (MapState, Async<BookingResponse>) -> MapState {
    override fun invoke(state: MapState, result: Async<BookingResponse>): MapState {
        // bookingResponse: 予約リクエストの結果を Async で保持
        return state.copy(
            popBottomSheet = if (result is Success) null else state.popBottomSheet,
            dialog = SheetContent.None,
            bookingResponse = result
        )
    }
}
