/*
 * Holds one composable lambda rendering the payment result section from a default-constructed
 * PaymentResultInfo state.
 */
package app.booking.composable

import androidx.compose.runtime.Composable
import com.kakao.galnemex.presentation.booking.BookingUiState

internal object PaymentResultInfoSingletons {
    val lambda1: @Composable () -> Unit =
        @Composable {
            PaymentResultInfoSection(BookingUiState.Booking2.PaymentResultInfo())
        }
}
