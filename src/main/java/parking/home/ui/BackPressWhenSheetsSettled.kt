/*
 * Waits until the bottom sheet for the given sheet type has nearly opened, then forwards a back
 * press to the view model and resumes the supplied continuation so its suspended caller can
 * continue.
 */
package parking.home.ui

import androidx.compose.material.ExperimentalMaterialApi
import app.parking.ui.SheetType
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay
import kotlin.coroutines.resume

@OptIn(ExperimentalMaterialApi::class)
internal class BackPressWhenSheetsSettled(
    private val sheetType: SheetType,
    private val viewModel: ParkingDeepLinkViewModel,
    private val continuation: CancellableContinuation<Unit>
) {
    suspend operator fun invoke() {
        // Polls until the matching bottom sheet has reached 90% progress
        while (
            when (sheetType) {
                // The check runs every 10 ms; any sheet type other than Hidden2 and Hidden yields
                // true, so the loop is skipped.
                SheetType.Hidden2 -> !(viewModel.sheetStatePriceItem.bottomSheetState.progress.fraction < 0.9f)
                SheetType.Hidden -> sheetType != SheetType.Hidden || !(viewModel.sheetStateMyParking.bottomSheetState.progress.fraction < 0.9f)
                else -> true
            }.not()
        ) {
            delay(10)
        }
        viewModel.handleBackPressed()
        // The continuation is resumed only after handleBackPressed returns.
        continuation.resume(Unit)
    }
}
