/*
 * Holds one composable lambda rendering the progress section for the EN_ROUTE status with a
 * default-constructed Progress state.
 */
package app.booking.composable

import androidx.compose.runtime.Composable
import booking.BookingStatus
import com.kakao.galnemex.presentation.booking.BookingUiState

internal object ProgressSingletons {
    val lambda1: @Composable () -> Unit =
        @Composable {
            ProgressSection(BookingStatus.EN_ROUTE, BookingUiState.Booking2.Progress())
        }
}
