/*
 * Keeps two composable lambdas as object-level values, so each access reuses the same instance
 * instead of creating a new lambda.
 */
package app.fentevia

import androidx.compose.runtime.Composable
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.t.library.core.model.LatLng

// Shared composable lambdas with sample content for the return station screen.
internal object FenteViaComposableSingletons {
    /**
     * Renders SelectedStationSection with a fixed station: an id, a name, an address and the
     * coordinate 1.1, 1.1.
     */
    internal val selectedStationSection: @Composable () -> Unit = {
        SelectedStationSection(
            Station(
                "1",
                "주차장",
                "예시시 예시구 예시로 1",
                LatLng(1.1, 1.1)
            )
        )
    }

    /**
     * Renders FenteViaSection with no selected station, the empty flag false and the search guide
     * hidden.
     */
    internal val fenteViaSection: @Composable () -> Unit = {
        FenteViaSection(
            selectedStation = null,
            isEmptyFenteVia = false,
            showSearchGuide = false,
        )
    }
}
