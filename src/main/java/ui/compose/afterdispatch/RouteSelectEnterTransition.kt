/*
 * Supplies the enter transition for the route-select screen. It marks the bottom sheet visible,
 * loads routes for the call and places the route-select pin before sliding the screen up over 500
 * ms.
 */
package ui.compose.afterdispatch

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import app.taxi.tiara.RouteDrawer
import routeselect.RouteSelectViewModel

class RouteSelectEnterTransition(
    private val viewModel: RouteSelectViewModel,
    private val routeDrawer: RouteDrawer?,
    private val isBottomSheetVisible: MutableState<Boolean>
) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {
        isBottomSheetVisible.value = true
        // The route request and pin placement are made on each call. When routeDrawer is null, the
        // pin step is skipped.
        viewModel.getMultiRouteFromCallId()
        routeDrawer?.setRouteSelectPin()
        return scope.slideIntoContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.Up,
            animationSpec =
                tween(
                    500
                )
        )
    }
}
