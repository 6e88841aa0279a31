/*
 * Sends a MoveToRouteScreen event for a POI, preferring details fetched through ParkingManager's
 * delegate and falling back to the constructor's point, name and address with a null id when the
 * fetch returns null. Before fetching, it logs a route click for Detail or Local parking states.
 * The Local state also selects the Poi2 vertical name for the lookup.
 */
package parking.home.ui

import app.parking.analytics.ParkingAnalyticsLogger
import app.parking.ui.ParkingDetailState
import app.parking3.ParkingManager
import app.vertical3.Vertical2
import geo.IntPoint
import kotlinx.coroutines.CoroutineScope
import parking.home.ui.ParkingDeepLinkViewModel.ParkingEvent

/**
 * POI 상세 정보 로딩.
 * ParkingAnalyticsLogger를 통해 관련 이벤트 전송 및 viewModel 상태 업데이트.
 */
internal class PoiDetailLoader(
    private val viewModel: ParkingDeepLinkViewModel,

    private val poiId: String,

    private val point: IntPoint,
    private val name: String,
    private val address: String

): suspend (CoroutineScope) -> Unit {

    /**
     * POI 상세 정보 로드 및 이동 이벤트 전송.
     * - ParkingManager를 통해 상세 정보를 가져오고, `MoveToRouteScreen` 이벤트에 포함.
     *   상세 정보가 없을 경우 기본값(원본 parameter)을 사용하여 이벤트 전송.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        val value = viewModel.parkingLotDetailState.value

        when {
            value is ParkingDetailState.Detail -> {
                ParkingAnalyticsLogger.sendEventClickGoToRouteScreen(value.parkingLotInfo.sourceType)
            }
            value is ParkingDetailState.Local -> {
                ParkingAnalyticsLogger.sendEventClickGoToRouteScreen(value.parkingLotInfo.sourceType)
            }
        }

        // parkingLotDetailState is read again here instead of reusing value, so a change in
        // between could choose a vertical that differs from the logged branch; every non-Local
        // state maps to Parking.
        val vertical: String = when {
            viewModel.parkingLotDetailState.value is ParkingDetailState.Local -> {
                Vertical2.Poi2.name
            }
            else -> {
                Vertical2.Parking.name
            }
        }

        val poiDetail = ParkingManager.delegate.getPoiDetail(poiId, vertical)

        if (poiDetail != null) {
            // The road address is used when present, otherwise the plain address, which may itself
            // be null.
            val displayAddress: String? = poiDetail.roadAddress?.let {
                return@let poiDetail.roadAddress
            }
                ?: poiDetail.address

            viewModel.updateUiEvent(
                ParkingEvent.MoveToRouteScreen(
                    poiDetail.cid,
                    IntPoint(poiDetail.x, poiDetail.y),
                    poiDetail.poiName,
                    displayAddress
                )
            )
        } else {
            viewModel.updateUiEvent(
                ParkingEvent.MoveToRouteScreen(
                    null,
                    point,
                    name,
                    address
                )
            )
        }
    }
}
