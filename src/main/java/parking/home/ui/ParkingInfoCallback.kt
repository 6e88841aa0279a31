package parking.home.ui

import J0.A1_2
import api.response.poi.VerticalSearchResult
import app.parking.ui.ParkingHomeUiState
import app.parking.ui.SheetType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ParkingInfoCallback(
    private val viewModel: ParkingDeepLinkViewModel,
    private val scope: CoroutineScope,
    private val state: A1_2<ParkingHomeUiState>,
) : (VerticalSearchResult?) -> Unit {
    override fun invoke(center: VerticalSearchResult?) {
        // A hidden sheet opens at once, before the async fetch, which sets the same sheet type
        // again.
        if (getHomeUiState(state).sheetType is SheetType.Hidden)
            viewModel.setSheetType(SheetType.SheetDetail)
        
        // The fetch runs in the given scope, so cancelling that scope cancels it.
        scope.launch {
            FetchParkingLotCoroutine(
                viewModel = viewModel,
                center = center
            )()
        }
    }
}
