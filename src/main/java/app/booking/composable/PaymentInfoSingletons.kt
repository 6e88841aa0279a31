/*
 * Holds one composable lambda rendering the payment info section with an empty list.
 */
package app.booking.composable

import androidx.compose.runtime.Composable

internal object PaymentInfoSingletons {
    val lambda1: @Composable () -> Unit =
        @Composable {
            PaymentInfoSection(emptyList())
        }
}
