/*
 * Holds a composable lambda with an empty body, so it draws nothing.
 */
package booking.ui

import androidx.compose.runtime.Composable

object BookingPriceSingletons {
  internal var `lambda-1`: @Composable () -> Unit = @Composable {
  }
}
