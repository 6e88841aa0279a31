/*
 * Holds a composable lambda that renders BookingInfoSection with an empty list.
 */
package app.booking.composable

import androidx.compose.runtime.Composable

public object BookingInfoSectionLambdas {
  internal val lambda1: @Composable () -> Unit = {
    BookingInfoSection(emptyList())
  }
}
