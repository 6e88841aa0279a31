/*
 * Holds one composable lambda rendering the reservation number section for non-local airport info
 * and a fixed text.
 */
package app.booking.composable

import androidx.compose.runtime.Composable
import booking.BookingInfoNotice
import com.kakao.galnemex.presentation.booking.BookingUiState

internal object ReservationNumberSingletons {
    val lambda1: @Composable () -> Unit =
        @Composable {
            ReservationNumberSection(
                BookingUiState.Booking2.AirportInfo.NonLocalAirportInfo(
                    BookingInfoNotice("metus", "decore", emptyList()),
                    null,
                ),
                "preview test",
            )
        }
}
