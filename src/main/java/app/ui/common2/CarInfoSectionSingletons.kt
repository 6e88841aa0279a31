/*
 * Holds one composable lambda that renders CarInfoSection for a Booking.Car built from hard-coded
 * literals, with two of its fields left null.
 */
package app.ui.common2

import androidx.compose.runtime.Composable
import com.kakao.rentcar.sharing.domain.entity.Booking

internal object CarInfoSectionSingletons {
  internal val lambda1: @Composable () -> Unit = {
    CarInfoSection(
      Booking.Car(
        "123",
        "아이오닉5",
        null,
        "111가1111",
        "전기",
        null,
        Booking.Car.Type.OD_ROUND
      )
    )
  }
}
