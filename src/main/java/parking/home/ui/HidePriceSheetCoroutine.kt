/*
 * Hides the price bottom sheet as a suspend block. A cancellation is rethrown while other errors
 * are logged.
 */
package parking.home.ui

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class HidePriceSheetCoroutine(
    private val deepLinkViewModel: ParkingDeepLinkViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Suspends for the duration of the hide. An interrupted hide throws
            // CancellationException.
            deepLinkViewModel.sheetStatePriceItem.bottomSheetState.hide()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }
}
