package parking.home.ui

import app.result.Result2
import kotlinx.coroutines.CoroutineScope
import parking.home.ui.ParkingDeepLinkViewModel.ParkingEvent
import parking7.ParkingLotDetail
import parking7.GarriVexWaiting

/**
 * 주변 정기권 조회.
 * viewModel의 garriVexService를 통해 주변 정기권 목록을 조회하여 viewModel로 전달.
 */
internal class NearGarriVexLoader(
    private val viewModel: ParkingDeepLinkViewModel,
    private val garriVex: GarriVexWaiting,
    private val item: ParkingLotDetail,
    private val product: ParkingLotDetail.Product,
    private val flag: Boolean

): suspend (CoroutineScope) -> Unit {

    /**
     * 주변 정기권 조회 후 상세 화면 표시 이벤트 전송.
     * - `Result` 객체에서 성공 시 데이터 추출, 실패 시 빈 리스트 `emptyList()` 처리.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        val id = garriVex.garriVexItemId.toString()
        
        // A failed lookup is not reported. The detail screen still opens, with an empty list of
        // near tickets.
        val nearSeasonTickets = when (val result = viewModel.garriVexService.getNearGarriVex(id)) {
            is Result2.Success -> result.result
            is Result2.Error -> emptyList()
        }

        viewModel.updateUiEvent(ParkingEvent.ShowParkingLotDetail(
            item,
            product,
            flag,
            garriVex,
            nearSeasonTickets
        ))
    }
}
