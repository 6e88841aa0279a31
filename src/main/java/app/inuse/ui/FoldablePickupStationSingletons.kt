/*
 * Holds one composable lambda that renders FoldablePickupStationSection with a fixed sample
 * station and parking note.
 */
package app.inuse.ui

import androidx.compose.runtime.Composable
import com.kakao.rentcar.sharing.domain.entity.Booking
import com.kakao.t.library.core.model.LatLng

internal object FoldablePickupStationSingletons {
  
  /**
   * The parking entry has a null imageUrl, so only the memo text is supplied.
   */
  internal val lambda1: @Composable () -> Unit = {
      FoldablePickupStationSection(
          pickupStation = Booking.Station(
              id = "0",
              name = "예시컴퍼니",
              address = "예시도 예시시 예시구 예시로 1",
              latLng = LatLng(37.394199, 127.1102044)
          ),
          parking = Booking.Parking(
              memo = "지하 7층 B3 기둥옆",
              imageUrl = null
          )
      )
  }

}
