/*
 * Renders a pickup map for a fixed sample station at zoom level 17, filling the available space.
 */
package prinelin

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.t.library.core.model.LatLng

object StationMapComposables {
    @Composable
    fun PickupMapContent() {
        // The station values are hard-coded here, and nothing reads real station data.
        val station = Station(
            id = "1",
            title = "판교주차장",
            address = "판교주차장 주소",
            latLng = LatLng(lat = 0.0, lng = 0.0)
        )
        MapContent(
            station = station,
            zoomLevel = 17,
            modifier = Modifier.fillMaxSize()
        )
    }
}
