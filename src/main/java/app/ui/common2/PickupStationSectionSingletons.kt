/*
 * Renders PickupStationSection with a fixed Booking.Station that includes LatLng coordinates, plus
 * a fixed Booking.Parking holding two strings.
 */
package app.ui.common2

import androidx.compose.runtime.Composable
import com.kakao.rentcar.sharing.domain.entity.Booking
import com.kakao.t.library.core.model.LatLng

internal object PickupStationSectionSingletons {
  internal val lambda1: @Composable () -> Unit = {
    PickupStationSection(Booking.Station("0", "샘플스테이션",
        "샘플시 샘플구 샘플로 1", LatLng(37.394199,
        127.1102044)), Booking.Parking("지하 7층 B3 기둥옆",
        ""))
  }
}
