/*
 * Handles the screen for picking a place from search history as the route map's departure or
 * destination. History clicks become order addresses that either close the screen when they match
 * the current selection or go to the order view model. Map callbacks send camera, padding and
 * compass changes to the route map view model.
 */
package routemap.historyselect

import android.graphics.Rect
import androidx.fragment.app.Fragment
import app.route.map.MapCompass
import app.route.map.MapMoveRequest
import app.routemap.RouteMapHomeTiara
import app.routemap.RouteMapHomeViewModel
import app.routemap.RouteMapViewModel
import com.airbnb.mvrx.withState
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.toOrderAddress
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import com.kakao.logistics.feature.order.OrderViewModel
import com.kakao.t.library.core.model.toLocation
import feature.address.callbacks.SearchScreenCallbacks

class HistorySelectActions constructor(
    val fragment: Fragment,
    orderViewModel: OrderViewModel,
    routeMapHomeViewModel: RouteMapHomeViewModel,
    routeMapViewModel: RouteMapViewModel
) : SearchScreenCallbacks {
    /**
     * Fires the activity's back-pressed dispatcher, then records the back navigation with
     * RouteMapHomeTiara; if the fragment has no activity, only the recording runs.
     */
    private fun navigateBack() {
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        RouteMapHomeTiara.navigateToBack()
    }

    override val onShow: () -> Unit = {

    }

    override val onBackButtonClick: () -> Unit = {
        navigateBack()
    }

    /**
     * The departure address is built with the LOAD_PICK step action before it is compared with the
     * current order state.
     */
    override val onDepartureClick: (LogisticsSearchHistory) -> Unit = { searchHistory ->
        withState(orderViewModel) { orderState ->
            val address = searchHistory.toOrderAddress(OrderAddress.OrderStepsAction.LOAD_PICK)
            // Picking the already selected departure just closes the screen
            if (orderState.departureAddress == address) {
                navigateBack()
            } else {
                // Any address that differs from the current departure is handed to the order view
                // model as the new departure step.
                orderViewModel.setDepartureStep(address)
            }
        }

        RouteMapHomeTiara.onRecentDepartureClick()
    }

    /**
     * Works like the departure click, but with LOAD_DROP and the destination fields.
     */
    override val onDestinationClick: (LogisticsSearchHistory) -> Unit = { searchHistory ->
        withState(orderViewModel) { orderState ->
            val address = searchHistory.toOrderAddress(OrderAddress.OrderStepsAction.LOAD_DROP)
            // Picking the already selected destination just closes the screen
            if (orderState.destinationAddress == address) {
                navigateBack()
            } else {
                orderViewModel.setDestinationStep(address)
            }
        }

        RouteMapHomeTiara.onRecentDestinationClick()
    }

    /**
     * Jumps the camera to the entry's location without animation and leaves the order untouched.
     */
    override val onCurrentLocationButtonClick: (LogisticsSearchHistory) -> Unit = { searchHistory ->
        routeMapViewModel.updateCameraStatus(
            MapMoveRequest.Point(searchHistory.location.toLocation(), animate = false)
        )
    }

    /**
     * A padding change hides the compass until the refresh button next reports its position.
     */
    override val updateMapPadding: (Int) -> Unit = { padding ->
        routeMapViewModel.updateMapPadding(bottom = padding)
        routeMapViewModel.updateMapCompass(mapCompass = MapCompass(canVisible = false))
    }

    override val onRefreshButtonGloballyPositioned: (Rect) -> Unit = { rect ->
        routeMapViewModel.updateMapCompass(mapCompass = MapCompass(canVisible = true, anchorViewScreenPosition = rect))
    }
}
