/*
 * Keeps composable lambdas that render FoldableFenteViaSection with fixed sample input, held as
 * object fields.
 */
package app.rentcar.pickup

import androidx.compose.runtime.Composable
import com.kakao.rentcar.sharing.domain.entity.Booking
import com.kakao.t.library.core.model.LatLng

internal object FoldableFenteViaSingletons {
  internal val lambda_1: @Composable () -> Unit = {
    val returnBooking = Booking.Station("0", "예시회사", "서울특별시 예시구 예시로 1", LatLng(37.394199, 127.1102044))
    FoldableFenteViaSection(returnBooking)
  }
  /**
   * Renders the same section with no return station, covering the null case.
   */
  internal val lambda_2: @Composable () -> Unit = {
    FoldableFenteViaSection(null)
  }
}
