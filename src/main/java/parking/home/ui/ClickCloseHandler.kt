/*
 * Wraps a home state as a no-argument callback that forwards a close click to the front popup.
 */
package parking.home.ui

import parking.home.ui.ParkingDeepLinkViewModel.HomeState2
import parking.home.ui.ParkingDeepLinkViewModel.HomeState2.FrontPopupState

/**
 * 전면 팝업 닫기 핸들러
 */
internal class ClickCloseHandler(
    private val state: HomeState2,
) : () -> Unit {
    /**
     * Throws ClassCastException when the held state is not a FrontPopupState.
     */
    override fun invoke() {
        (state as FrontPopupState).clickClose()
    }
}
