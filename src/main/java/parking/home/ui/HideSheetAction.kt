/*
 * Suspending callback that hides the bottom sheet owned by the home state it was built with.
 */
package parking.home.ui

import kotlinx.coroutines.CoroutineScope
import parking.home.ui.ParkingDeepLinkViewModel.HomeState2
import parking.home.ui.ParkingDeepLinkViewModel.HomeState2.SheetStateProvider

internal class HideSheetAction(private val state: HomeState2) : suspend (CoroutineScope) -> Unit {
    /**
     * Throws ClassCastException if the held state does not implement SheetStateProvider.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        (state as SheetStateProvider).sheetState.hide()
    }
}
