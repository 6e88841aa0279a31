/*
 * Shows a row of route cards for a dispatched call plus a confirm button, or nothing when no route
 * list is given. The selected index is local state starting at the first route. Tapping a card
 * moves the highlight and reports the index through onRouteSelected. The confirm button logs an
 * analytics event, hands the selected route's key to both view models in turn, and then pops this
 * destination.
 */
package compose.routeselect.section

import afterdispatch.AfterDispatchingViewModel2
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.taxi.tiara.CallEventLogger
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.taxi.model.TaxiRouteSelectDetailData
import com.kakao.taxi.model.afterdispatch.AfterDispatchScreenData
import routeselect.RouteSelectViewModel
import unnamed.RenbezaTheme

/**
 * The route options of a dispatched call: one card a route with its time and fare. A tap focuses the
 * route on the map (onRouteSelected); the chosen route is sent to the driver and the screen closes.
 */
@Composable
fun RouteSelectRowSection(
    afterDispatchingViewModel: AfterDispatchingViewModel2,
    navHostController: NavHostController,
    multiRoute: List<TaxiRouteSelectDetailData>?,
    afterDispatchScreenData: AfterDispatchScreenData,
    onRouteSelected: (Int) -> Unit,
    eventTag: String,
    modifier: Modifier = Modifier,
    routeSelectViewModel: RouteSelectViewModel = mavericksViewModel(),
) {
    // A null list renders nothing; an empty list still renders an empty row and a button that does
    // nothing when tapped.
    val routes = multiRoute ?: return
    // Kept only while this composable is in composition and not keyed on routes, so it resets to 0
    // when the section re-enters and may outlast a shorter list.
    val selected = remember { mutableIntStateOf(0) }
    Column(
        modifier = modifier.fillMaxWidth().padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The list index serves as the highlight identity and as the value passed to
            // onRouteSelected.
            routes.forEachIndexed { index, route ->
                Card(
                    modifier = Modifier
                        .weight(1f)
                        .clickable {
                            // Writing the state causes recomposition, which moves the
                            // primary-coloured border to this card.
                            selected.intValue = index
                            onRouteSelected(index)
                        },
                    shape = RoundedCornerShape(12.dp),
                    border = BorderStroke(
                        1.dp,
                        if (index == selected.intValue) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.neutral5
                    ),
                ) {
                    Column(modifier = Modifier.padding(12.dp)) {
                        // Integer division drops the remainder, so a time of 150 shows as 2 and 59
                        // shows as 0.
                        Text(text = "${route.time / 60}분")
                        Text(text = "${route.fare.consumerPrice}원")
                    }
                }
            }
        }
        // Confirms whichever route is highlighted, which is the first route if no card was tapped.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // getOrNull returns null when the remembered index no longer fits the current
                    // list, so the tap does nothing instead of throwing.
                    val route = routes.getOrNull(selected.intValue) ?: return@clickable
                    // The event name includes eventTag. The screen's id and ride item name go in
                    // one map and the chosen route key in the other.
                    CallEventLogger.addNewTiaraEventWithSessionId(
                        "택시",
                        "택시_${eventTag}_경로옵션선택",
                        mapOf("id" to afterDispatchScreenData.id, "name" to afterDispatchScreenData.rideItemTiaraName),
                        mapOf("route_option" to route.key)
                    )
                    // Both view models get the same key, the route-select one first.
                    routeSelectViewModel.changeMultiRouteOption(route.key)
                    afterDispatchingViewModel.updateRouteSelectValue(route.key)
                    // Runs last, so the event and both key updates are issued before this screen
                    // leaves the back stack.
                    navHostController.popBackStack()
                },
            shape = RoundedCornerShape(12.dp),
            backgroundColor = RenbezaTheme.colors.primary1,
        ) {
            Text(text = "이 경로로 요청", modifier = Modifier.padding(16.dp))
        }
    }
}
