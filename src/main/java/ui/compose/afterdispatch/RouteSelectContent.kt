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
    private val taxiCallState: MutableState<TaxiCall?>
) {
    /**
     * The reservation flag is read through getTaxiCallState on each composition, so the screen
     * follows changes to taxiCallState.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        RouteSelectScreen(
            destinationState = destinationState,
            routeDrawer = routeDrawer,
            isReservationCall = taxiCallState.value!!.isReservationCall()
        )
    }
}
