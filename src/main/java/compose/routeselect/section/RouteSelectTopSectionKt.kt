/*
 * Draws the top of the route selection screen as a single 40 dp round card with no content, set in
 * from the top-left corner, that serves as a back control. Tapping it resets map control state and
 * then leaves the screen through the navigation controller.
 */
package compose.routeselect.section

import androidx.navigation.NavHostController
import com.airbnb.mvrx.compose.mavericksViewModel
import app.taxi.tiara.RouteDrawer
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import afterdispatch.MapControlViewModel
import routeselect.RouteSelectViewModel
import unnamed.RenbezaTheme

/**
 * Both view models default to Mavericks instances, and a caller can pass its own.
 */
@Composable
fun RouteSelectTopSection(
    navHostController: NavHostController,
    routeDrawer: RouteDrawer?,
    modifier: Modifier = Modifier,
    routeSelectViewModel: RouteSelectViewModel = mavericksViewModel(),
    mapControlViewModel: MapControlViewModel = mavericksViewModel()
) {
    // Bottom padding is zero, so the section adds no space below the card.
    Column(
        modifier = modifier.padding(
            start = 12.dp, top = 16.dp, end = 12.dp, bottom = 0.dp
        ), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // On tap, the map view model is reset with init(0) and location centering is turned off,
        // both before the back stack is popped.
        Card(
            modifier = Modifier
                .size(40.dp)
                .background(color = RenbezaTheme.colors.transparent)
                .clickable(
                    enabled = true, onClick = {
                        mapControlViewModel.init(0)
                        mapControlViewModel.setMapLocationCenter(false)
                        navHostController.popBackStack()
                    }), shape = CircleShape, elevation = 4.dp, content = {})
    }
}
