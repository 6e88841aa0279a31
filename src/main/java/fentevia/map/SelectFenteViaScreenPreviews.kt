/*
 * Previews selectFenteViaContent in its starting state: no pickup station, an Uninitialized
 * FenteVia list and no live stations.
 */
package fentevia.map

import androidx.compose.runtime.Composable
import app.mavericks.Uninitialized
import com.kakao.rentcar.common.domain.entity.SearchAddress
import com.kakao.rentcar.sharing.domain.entity.Station
import kotlinx.collections.immutable.toImmutableList

object SelectFenteViaScreenPreviews {

    /**
     * Two nulls are positional, so they bind by the order of selectFenteViaContent's parameters.
     */
    internal val screenPreviewDefault: @Composable () -> Unit = {
        selectFenteViaContent(
            pickUpStation = null,
            fenteViaList = Uninitialized,
            mapStartCenter = SearchAddress("1", 1.1, 1.1, "", ""),
            startLiveStationsList = emptyList<Station>().toImmutableList(),
            null,
            previousPermanentZoom = 17,
            null
        )
    }
}
