/*
 * Holds a composable lambda that renders BookingDefaultInfoLayout with fixed parking booking
 * sample data and a callback that ignores both its arguments.
 */
package booking.ui

import androidx.compose.runtime.Composable
import app.booking4.BookingDefaultInfo
import app.vertical3.VerticalCode

object BookingDetailSingletons {
  internal var `lambda-1`: @Composable () -> Unit = @Composable {
    BookingDefaultInfoLayout(
      BookingDefaultInfo(
        0,
        VerticalCode.PARKING,
        "독산동청년주택 주차장ssssssssssssssssssss",
        "123가 1234",
        "카이엔",
        "abcd",
        VerticalCode.PARKING,
      ),
      { _, _ -> },
    )
  }
}
