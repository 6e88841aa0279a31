/*
 * Supplies preview content: CarInfoSection for a BookingDriver built from fixed sample values.
 */
package app.booking.composable

import androidx.compose.runtime.Composable
import booking.BookingDriver

public object CarInfoSectionLambdas {
  internal val lambda1: @Composable () -> Unit = {
    CarInfoSection(driver = BookingDriver("JordanRivers", "", "MIKI", "Chevrolet", "1456", null))
  }
}
