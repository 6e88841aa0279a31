/*
 * Shows the route choices for a dispatched ride. Routes come from the route view model and ride
 * data from the after-dispatch view model. On each composition, every route key not seen before is
 * logged once as an exposure event, and all routes are drawn on the map. The screen then shows
 * either a loading section or the route rows. Logged keys and the selected index live in
 * remembered state, so both survive recomposition.
 */
package ui.routeselect

import com.kakao.wheel.api.model.receive.id

import afterdispatch.AfterDispatchingViewModel2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingState
import com.kakao.taxi.presentation.routeselect.RouteSelectState
import app.taxi.tiara.CallEventLogger
import app.taxi.tiara.RouteDrawer
import routeselect.RouteSelectViewModel
import compose.routeselect.section.RouteSelectLoadingSection
import compose.routeselect.section.RouteSelectRowSection
import compose.routeselect.section.RouteSelectTopSection
import androidx.navigation.NavHostController
import kotlin.math.ceil

@Composable
fun RouteSelectScreen(
    navHostController: NavHostController,
    routeDrawer: RouteDrawer?,
    modifier: Modifier = Modifier,
    routeSelectViewModel: RouteSelectViewModel = mavericksViewModel(),
    afterDispatchingViewModel: AfterDispatchingViewModel2 = mavericksViewModel(),
    isRunning: Boolean = false
) {
    // 로컬 상태 변수들
    val showLoading = remember { mutableStateOf(true) }
    // This is the route drawn as best. It starts at 0 and is changed only by the row section's
    // selection callback.
    val selectedIndex = remember { mutableIntStateOf(0) }
    // The keys already logged. The list is changed in place, so adding a key never triggers
    // recomposition.
    val tiaraRouteItem = remember { mutableStateOf(arrayListOf<String>()) }

    // ViewModel 데이터 수집
    val multiRoute = routeSelectViewModel.collectAsState { state: RouteSelectState -> state.multiRoute }.value()
    val afterDispatchScreenData by afterDispatchingViewModel.collectAsState { state: AfterDispatchingState ->
        state.afterDispatchScreenData
    }
    // Nothing is rendered until the after-dispatch screen data is non-null.
    afterDispatchScreenData ?: return

    // This tag is built into both the event name here and the event tag passed to the rows.
    val eventTag: String = if(isRunning) "운행시작" else "배차완료"

    // Loading shows only for an empty list. A null list sets this to false, so the row section
    // gets null.
    showLoading.value = multiRoute != null && multiRoute.isEmpty()

    // 멀티 경로 처리 및 지도 업데이트
    if (multiRoute != null) {
        // The category id rounds the consumer price up to the next hundred. For example, 4230
        // becomes 42.3, then 43, then "4300.0".
        multiRoute.forEach { route ->
            if (!tiaraRouteItem.value.contains(route.key)) {
                // 트래킹 이벤트 파라미터 정의
                val commonParams = mapOf(
                    "id" to afterDispatchScreenData!!.id,
                    "name" to afterDispatchScreenData!!.rideItemTiaraName,
                    "categoryId" to (ceil(route.fare.consumerPrice / 100.0) * 100.0).toString()
                )

                CallEventLogger.addNewTiaraEventWithSessionId(
                    "택시",
                    "택시_${eventTag}_경로옵션선택노출",
                    commonParams,
                    mapOf(
                        "route_option" to route.key,
                        "estimated_time" to (route.time/60).toString()
                    )
                )
                // Recording the key means later recompositions skip re-logging this route.
                tiaraRouteItem.value.add(route.key)
            }
        }
        // 지도에 경로 그리기
        routeDrawer?.addRoutePolyline(
            routeValues = multiRoute,
            bestIndex = selectedIndex.intValue
        )
    } else {
        // When the routes become null, the logged keys are reset. A later route list is then
        // logged again and the map is emptied.
        tiaraRouteItem.value.clear()
        routeDrawer?.clear()
    }

    // UI 구성
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        RouteSelectTopSection(navHostController, routeDrawer)

        if (showLoading.value) {
            RouteSelectLoadingSection()
        } else {
            // The callback is remembered, so its identity stays stable. Changing the index
            // recomposes the screen and redraws with the new best index.
            RouteSelectRowSection(
                afterDispatchingViewModel = afterDispatchingViewModel,
                navHostController = navHostController,
                multiRoute = multiRoute,
                afterDispatchScreenData = afterDispatchScreenData!!,
                onRouteSelected = remember { { index: Int -> selectedIndex.intValue = index } },
                eventTag = eventTag
            )
        }
    }
}
