/*
 * Callback that reacts to whether a season ticket exists by setting the camera mode from the
 * current seasonBtnState.
 */
package parking.home.ui

import app.parking.analytics.ParkingAnalyticsLogger
import app.parking.ui.SheetMode

internal class SeasonButtonUpdater(
    private val viewModel: ParkingDeepLinkViewModel
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(hasTicket: Boolean) {
        if (hasTicket) {
            // None or Expand keeps the mode expanded and any other state collapses it. The
            // analytics event fires only when the button is shown, and having no ticket hides it.
            when (viewModel.seasonBtnState.value) {
                is SheetMode.None,
                is SheetMode.Expand -> viewModel.setCameraMode(SheetMode.Expand)

                else -> viewModel.setCameraMode(SheetMode.Collapsed)
            }
            ParkingAnalyticsLogger.sendEventShowSeasonButton()
        } else {
            viewModel.setCameraMode(SheetMode.Hide)
        }
    }
}
