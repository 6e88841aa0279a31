/*
 * Holds a composable lambda that renders BookingParkingPassBottomSheetContent unchecked over a
 * primary2 background, with a check callback that does nothing.
 */
package booking.ui

import app.design.typography.primary2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

object BookingParkingPassDialogSingletons {
  internal var `lambda-1`: @Composable () -> Unit = @Composable {
    Box(modifier = Modifier.background(primary2),
      contentAlignment = Alignment.TopStart) {
      // The trailing null is positional, which compiles because both named arguments sit in their
      // own positions.
      BookingParkingPassBottomSheetContent(
        isChecked = false,
        onCheckChange = {
        },
        null,
      )
    }

  }
}
