/*
 * Supplies the exit transition for the multi-route screen. Before it returns the animation, it
 * resets state: it clears the route-select option, asks the after-dispatch view model for its
 * option, and erases drawn routes. It then recentres the map and restores the marker padding. The
 * animation slides the screen down over 500 ms.
 */
package ui.compose.afterdispatch

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import app.taxi.tiara.RouteDrawer
import app.taxi.tiara.TaxiMarkerController
import app.ui.bottomsheet.BottomSheetState2
import afterdispatch.AfterDispatchingViewModel2
import afterdispatch.MapControlViewModel
import routeselect.RouteSelectViewModel

class MultiRouteExitTransition(
    private val viewModel: RouteSelectViewModel,
    private val afterDispatchViewModel: AfterDispatchingViewModel2,
    private val routeDrawer: RouteDrawer?,
    private val mapControlViewModel: MapControlViewModel,
    private val bottomSheetState: BottomSheetState2,
    private val markerController: TaxiMarkerController,
    private val markerVisible: MutableState<Boolean>
) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition? {
    /**
     * These side effects run on every call, which happens whenever navigation asks for this
     * destination's exit animation.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? {
        viewModel.clearMultiRouteOption()
        afterDispatchViewModel.getMultiRouteOption()
        routeDrawer?.clearAll()
        // The map controller is re-initialised with the sheet's fixed height only while markers
        // are hidden.
        if (!markerVisible.value) {
            mapControlViewModel.init(bottomSheetState.fixedHeight)
        }
        mapControlViewModel.setMapLocationCenter(false)
        markerController.restorePadding()
        return scope.slideOutOfContainer(
            towards =  AnimatedContentTransitionScope.SlideDirection.Down,
            animationSpec =
                tween(
                    500
                )
        )
    }
}
