/*
 * Stores one composable lambda rendering the emergency notice section with a fixed booking notice
 * of literal strings.
 */
package app.booking.composable

import androidx.compose.runtime.Composable
import app.model3.CancelPolicy

internal object EmergencyNoticeSingletons {
    val lambda1: @Composable () -> Unit =
        @Composable {
            EmergencyNoticeSection(CancelPolicy.BookingNotice("asdasd", null, "asdfas", "Asdfasf"))
        }
}
