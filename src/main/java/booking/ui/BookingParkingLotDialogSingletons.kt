/*
 * Holds a composable lambda that draws BookingParkingLotDialogContent inside a Box with a primary2
 * background, fed one fixed ParkingLotInfoDialogData instance.
 */
package booking.ui

import app.design.typography.primary2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import parking2.ParkingLotInfoDialogData

object BookingParkingLotDialogSingletons {
  internal var `lambda-1`: @Composable () -> Unit = @Composable {
    Box(modifier = Modifier.background(primary2),
      contentAlignment = Alignment.TopStart) {
      // The title and the second message both contain text wrapped in double asterisks, and the
      // second message is long; the dialog is shown active with the REGISTER_IDENTIFICATION button
      // type.
      BookingParkingLotDialogContent(
        ParkingLotInfoDialogData(
          title = "타이틀 **강조** 타이틀",
          content = listOf(
            "메시지1메시지1메시지1메시지1메시지1메시지1메시지1메시지1",
            "메시지1메시지1메시지1메시지1 **볼드볼드볼드볼드볼드볼드** 시지1메시지1메시지1메시지1메시지1메시지1메시지1메시지1메시지1메시지1메시지1메시지1메시지1메시지1",
          ),
          type = ParkingLotInfoDialogData.DialogButtonType.REGISTER_IDENTIFICATION,
          isActive = true,
        )
      )
    }

  }
}
