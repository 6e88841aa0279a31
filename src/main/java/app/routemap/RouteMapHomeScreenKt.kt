/*
 * Shows one of three route map home sections, chosen by the address event in
 * RouteMapHomeViewModel's state, and redraws whenever that state changes. The search history sets
 * the bottom sheet's starting position. That sheet state is wrapped by rememberSyroMexState and
 * handed only to SyroMexSection. A back press is intercepted only while the location edit or
 * history section is shown, and BackPressCallbacks handles it.
 */
package app.routemap

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.bottomsheet.SheetValue
import app.ui.bottomsheet.rememberRenbezaBottomSheetState
import com.kakao.logistics.feature.order.OrderViewModel
import feature.address.callbacks.AddressScreenCallbacks
import feature.address.callbacks.BackPressCallbacks
import feature.address.callbacks.LocationSelectCallbacks
import feature.address.callbacks.SearchScreenCallbacks
import com.airbnb.mvrx.compose.collectAsState
import routemap.historyselect.HistorySelectSection
import routemap.locationedit.LocationEditSection
import syromex.SyroMexSection
import syromex.rememberSyroMexState
import app.route.map.AddressEvent

@Composable
fun RouteMapHomeScreen(
    routeMapHomeViewModel: RouteMapHomeViewModel,
    orderViewModel: OrderViewModel,
    routeMapViewModel: RouteMapViewModel,
    syroMexEventHandler: AddressScreenCallbacks,
    locationEditEventHandler: LocationSelectCallbacks,
    historySelectEventHandler: SearchScreenCallbacks,
    routeMapHomeEventHandler: BackPressCallbacks,
    modifier: Modifier = Modifier
) {
    val state = routeMapHomeViewModel.collectAsState().value
    val event = state.routeMapModel
    // A null historyAddress result is treated as an empty list, so the sheet then starts
    // collapsed.
    val sortByDate = state.historyAddress.invoke()?.historyAddress ?: emptyList()
    // With no search history the sheet starts collapsed, otherwise half expanded
    val modalState = if (sortByDate.isEmpty()) {
        rememberRenbezaBottomSheetState(initialValue = SheetValue.Collapsed)
    } else {
        rememberRenbezaBottomSheetState(initialValue = SheetValue.HalfExpanded)
    }
    // Built on every composition so it exists for whichever branch runs, though only the
    // SyroMexSection branch uses it.
    val currentModalState = rememberSyroMexState(modalState)

    // For RequestAddress, Address2 or any other event this handler is disabled, so the back press
    // goes to whatever handler sits below it.
    BackHandler(
        enabled = event is AddressEvent.PlainAddress || event is AddressEvent.HistorySelect,
        onBack = {
            routeMapHomeEventHandler.onBackPressed()
        }
    )
    // RequestAddress and Address2 share SyroMexSection; any event not listed falls to the empty
    // else branch and draws nothing.
    when (event) {
        is AddressEvent.PlainAddress -> {
            LocationEditSection(
                routeMapHomeViewModel,
                routeMapViewModel,
                locationEditEventHandler,
                modifier.fillMaxSize()
            )
        }

        is AddressEvent.RequestAddress, is AddressEvent.Address2 -> {
            SyroMexSection(
                routeMapHomeViewModel,
                orderViewModel,
                syroMexEventHandler,
                currentModalState,
                modifier.fillMaxSize()
            )
        }

        is AddressEvent.HistorySelect -> {
            HistorySelectSection(
                routeMapHomeViewModel,
                historySelectEventHandler,
                modifier.fillMaxSize()
            )
        }

        else -> {}
    }
}
