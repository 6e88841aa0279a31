/*
 * Keeps two composable lambdas as object fields, built once: a row-scoped localized text and the
 * driver-not-found title section.
 */
package app.booking.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources4.StringIds

internal object DriverNotFoundSingletons {
    val lambda1: @Composable RowScope.() -> Unit =
        @Composable {
            Text(
                text = stringResource(StringIds.galnemex_booking_fail_rebooking),
            )
        }

    val lambda2: @Composable () -> Unit =
        @Composable {
            // Passes an empty lambda, so the section's callback does nothing.
            DriverNotFoundTitleSection({})
        }
}
