/*
 * Holds two composable preview lambdas that render FenteViaSection with identical address and
 * coordinates, differing in station name and whether the FenteVia list is empty.
 */
package fentevia.map

import androidx.compose.runtime.Composable
import app.fentevia.FenteViaSection
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.t.library.core.model.LatLng

object SelectFenteViaBottomSectionPreviews {
    /**
     * Non-empty case: isEmptyFenteVia is false while the search guide stays shown.
     */
    internal val bottomSectionPreviewPickup: @Composable () -> Unit = {
        FenteViaSection(
            selectedStation = Station("1", "예시센터", "예시시 샘플구 테스트로 1", LatLng(1.1, 1.1)),
            isEmptyFenteVia = false,
            showSearchGuide = true
        )
    }

    /**
     * Same station data and isPickup as above, but isCanFenteVia is false.
     */
    internal val bottomSectionPreviewNoPickup: @Composable () -> Unit = {
        FenteViaSection(
            selectedStation = Station("1", "주차장", "예시시 샘플구 테스트로 1", LatLng(1.1, 1.1)),
            isEmptyFenteVia = true,
            showSearchGuide = true
        )
    }
}
