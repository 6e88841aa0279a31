/*
 * Runs the home screen's start-up and refresh sequence against the deep-link view model. On a
 * first run, it may redirect to the unpaid screen and stop. Otherwise it handles the pending deep
 * link or, if there is none, applies a default empty-location filter. Unless redirected, it then
 * fetches pass user info, logs the page view, shows pushed errors, loads popups and pass data. At
 * the end it clears initialize, deepLink and carSelection, so later calls skip the one-time steps.
 */
package parking.home.ui

import app.destination.Destination
import app.parking.analytics.ParkingAnalyticsLogger
import app.parking.ui.ObreZaState
import app.service.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import nav.destination.NavDestination
import parking.pick.ParkingLogger

internal class InitializeLambda(
    private val viewModel: ParkingDeepLinkViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ParkingLogger.warn("refresh deepLink:${viewModel.deepLink} fromPage:${viewModel.carSelection} errorMessage:${viewModel.errorMessage}")
        if (viewModel.initialize) {
            // This early return also skips the resets at the end, so initialize, deepLink and
            // carSelection keep their values.
            if (viewModel.redirectUnpaidScreenIfNeeded()) return
            val hasDeepLink = viewModel.handleDeepLink(viewModel.deepLink)
            if (hasDeepLink.not()) {
                viewModel.applyFilter(
                    filter = ObreZaState.FilterWithLocation(
                        destination = null,
                        location = "",
                        obreZaList = if (viewModel.carSelection is NavDestination.CarOwnerDestination) null else "",
                        pastFilter = viewModel._filterState.value.filter,
                    ),
                )
            }
        }

        viewModel.fetchPassUserInfo(false)

        ParkingAnalyticsLogger.sendPageViewHome(
            filter = viewModel.filterState.value.filter,
            paramRe = if (viewModel.eventPending) null else viewModel.deepLink?.ref
        )

        viewModel.handlePushErrorMessage()
        viewModel.checkFrontPopupAndLoad()
        // Pass status needs the current GPS point converted from WGS84 to KATEC x/y. It runs on
        // first initialization only, and not for the pass registration deep link.
        if (viewModel.initialize && viewModel.deepLink !is Destination.ParkingPassRegister) {
            val location = ServiceLocator.delegate.location
            val currentGpsPoint = location.currentGpsPoint()
            val point = location.wgs84ToKatec(
                latitude = currentGpsPoint.latitude,
                longitude = currentGpsPoint.longitude,
            )
            viewModel.fetchParkingPassStatus(x = point.x, y = point.y, triggerSource = true)
        }

        if (viewModel.isLoggedIn) {
            viewModel.loadPassInfoOnStart()
        }
        viewModel.loadParkingPassCheck()
        // The resets come last so every step above still sees the first-run values.
        viewModel.initialize = false
        viewModel.deepLink = null
        viewModel.carSelection = null
    }
}
