/*
 * Holds two composable lambdas for the pickup station section. One is a row label showing the
 * return-station navigation string. The other is a sample PickupFenteViaSection built from one
 * fixed Booking.Station.
 */
package app.inuse.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.kakao.rentcar.sharing.domain.entity.Booking
import com.kakao.t.library.core.model.LatLng
import compose.widget.text.RenbezaText
import app.resources6.StringIds
import androidx.compose.foundation.layout.RowScope

public object PickupFenteViaSingletons {
  /**
   * Takes only a text argument, so color and style come from RenbezaText's own defaults rather
   * than the theme values set in the app key tooltip.
   */
  internal val `lambda-1`: @Composable() (RowScope.() -> Unit) = composableLambdaInstance(-1521712663,
      false, @Composable fun RowScope.() {
    RenbezaText(text = stringResource(StringIds.sharing_use_return_station_navi))
  }) as @Composable() (RowScope.() -> Unit)

  /**
   * The station's LatLng is built with lat and lng named arguments.
   */
  internal val `lambda-2`: @Composable() (() -> Unit) = composableLambdaInstance(1825327836, false,
      @Composable {
    PickupFenteViaSection(
      station = Booking.Station(
          id = "0",
          name = "샘플 스테이션",
          address = "예시도 샘플시 예시로 1",
          latLng = LatLng(
              lat = 37.394199,
              lng = 127.1102044
            )
        )
    )
  }) as @Composable() (() -> Unit)
}
