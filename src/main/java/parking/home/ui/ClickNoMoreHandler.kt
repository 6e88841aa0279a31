/*
 * Wraps a home state as a no-argument callback that forwards a do-not-show-again click to the
 * front popup.
 */
package parking.home.ui

import parking.home.ui.ParkingDeepLinkViewModel.HomeState2
import parking.home.ui.ParkingDeepLinkViewModel.HomeState2.FrontPopupState

/**
 * 전면 팝업 다시 보지 않기 핸들러
 */
internal class ClickNoMoreHandler(
    private val state: HomeState2,
) : () -> Unit {
    /**
     * Throws ClassCastException when the held state is not a FrontPopupState.
     */
    override fun invoke() {
        (state as FrontPopupState).clickNoMore()
    }
}
