/*
 * Int callback that logs the display of a front popup page together with the popup's promotion id.
 */
package parking.home.ui

import app.parking.analytics.ParkingAnalyticsLogger
import parking.home.ui.ParkingDeepLinkViewModel.HomeState2
import parking.home.ui.ParkingDeepLinkViewModel.HomeState2.FrontPopupState

/**
 * 전면 팝업 표시 추적 핸들러
 */
internal class ShowPopupTracker(
    private val state: HomeState2,
) : (Int) -> Unit {
    /**
     * Nothing is logged when the popup contents have no id; a state that is not a FrontPopupState
     * makes the cast throw.
     */
    override fun invoke(index: Int) {
        (state as FrontPopupState).contents.id?.let { promotionId ->
            ParkingAnalyticsLogger.sendShowFrontPopup(promotionId, index)
        }
    }
}
