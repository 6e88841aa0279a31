/*
 * Callback for a chosen search result that makes sure the bottom sheet is visible and then loads
 * parking lots for that result in the given coroutine scope.
 */
package parking.home.ui

import androidx.compose.runtime.State
import api.response.poi.VerticalSearchResult
import app.parking.ui.ParkingHomeUiState
import app.parking.ui.SheetType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ParkingInfoCallback(
    private val viewModel: ParkingDeepLinkViewModel,
    private val scope: CoroutineScope,
    private val state: State<ParkingHomeUiState>,
) : (VerticalSearchResult?) -> Unit {
    override fun invoke(center: VerticalSearchResult?) {
        // Only a Hidden sheet is changed here; any other sheet type stays until the fetch sets
        // SheetDetail.
        if (state.value.sheetType == SheetType.Hidden)
            viewModel.setSheetType(SheetType.SheetDetail)
        
        // The fetch runs asynchronously, so invoke returns before the lot data arrives.
        scope.launch {
            FetchParkingLotCoroutine(
                viewModel = viewModel,
                center = center
            )()
        }
    }
}
