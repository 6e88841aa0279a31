package parking.home.ui

import app.parking3.ParkingManager
import geo.Wgs84Coordinate
import kotlinx.coroutines.CoroutineScope
import parking.home.ui.ParkingDeepLinkViewModel.ParkingEvent

/**
 * 내 주변 정기권 로딩.
 * ParkingManager를 통해 정기권 정보를 조회한 후 viewModel의 ShowNearItems 이벤트로 전송.
 */
internal class GarriVexLoader2(
    private val coordinate: Wgs84Coordinate,
    private val viewModel: ParkingDeepLinkViewModel

): suspend (CoroutineScope) -> Unit {

    /**
     * 정기권 조회 및 UI 이벤트 전송.
     * - `ParkingManager`를 호출하여 좌표 기준 주변 정기권 조회 후 `ShowNearItems` 이벤트 전송.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The manager's result is passed on unchanged. Nothing here filters it or treats an empty
        // result differently.
        val aroundGarriVex = ParkingManager.getAroundGarriVex(coordinate)
        viewModel.updateUiEvent(ParkingEvent.ShowNearItems(aroundGarriVex))
    }
}
