/*
 * Keeps one composable lambda that renders PickupFenteViaSection with a fixed sample station and
 * parking entry.
 */
package app.rentcar.pickup

import androidx.compose.runtime.Composable
import com.kakao.rentcar.sharing.domain.entity.Booking
import com.kakao.t.library.core.model.LatLng

internal object PickupFenteViaSingletons {
  internal val lambda_1: @Composable () -> Unit = {
    PickupFenteViaSection(
      Booking.Station("0", "예시회사", "서울특별시 예시구 예시로 1", LatLng(37.394199, 127.1102044)),
      Booking.Parking("지하 7층 B3 기둥옆", "")
    )
  }
}
