/*
 * Holds one composable lambda rendering a payment info row with fixed label and amount text,
 * colored from two neutral theme shades.
 */
package app.booking.composable

import androidx.compose.runtime.Composable
import unnamed.RenbezaTheme

internal object PaymentInfoRowSingletons {
    val lambda1: @Composable () -> Unit =
        @Composable {
            PaymentInfoRow(
                "preview test",
                "25,000원",
                nameColor = RenbezaTheme.colors.neutral3,
                valueColor = RenbezaTheme.colors.neutral2,
            )
        }
}
