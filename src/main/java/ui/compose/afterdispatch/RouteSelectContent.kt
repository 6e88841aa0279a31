package ui.compose.afterdispatch

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import app.taxi.tiara.RouteDrawer
import com.kakao.taxi.model.TaxiCall
import androidx.navigation.NavHostController
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import ui.routeselect.RouteSelectScreen

class RouteSelectContent(
    private val destinationState: NavHostController,
    private val routeDrawer: RouteDrawer,
    private val taxiCallState: MutableState<TaxiCall>
) {
    /**
     * Whether the ride is running (DRIVING) is read from taxiCallState on each composition, so the
     * screen follows changes to taxiCallState.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        RouteSelectScreen(
            navHostController = destinationState,
            routeDrawer = routeDrawer,
            isRunning = taxiCallState.value!!.status == TaxiCall.Status.DRIVING
        )
    }
}
