/*
 * Connects the location-select screen's callbacks to the route map's view models, the screen
 * analytics and back navigation. Each callback is a lambda property that forwards one UI event:
 * camera, compass and padding events go to RouteMapViewModel, and back and confirm clicks are
 * reported through RouteMapHomeTiara. Confirm then asks RouteMapHomeViewModel to pre-check the
 * chosen address. Whether the edit targets departure or destination is read from
 * RouteMapHomeViewModel's state on each call, so it reflects the state when the event happens, not
 * when this object was built.
 */
package routemap.locationedit

import analytics2.AnalyticsAdapter
import analytics2.ScreenType
import android.graphics.Rect
import androidx.fragment.app.Fragment
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.withState
import app.route.map.AddressEvent
import app.route.map.MapCompass
import app.routemap.RouteMapHomeTiara
import app.routemap.RouteMapHomeViewModel
import app.routemap.RouteMapViewModel
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.searchhistory.toLogisticsSearchHistory
import com.kakao.logistics.feature.order.OrderViewModel
import com.kakao.t.library.core.model.SearchResult
import feature.address.callbacks.LocationSelectCallbacks

internal class RouteMapViewCallbacks(
    fragment: Fragment,
    orderViewModel: OrderViewModel,
    routeMapHomeViewModel: RouteMapHomeViewModel,
    routeMapViewModel: RouteMapViewModel,
    analyticsAdapter: AnalyticsAdapter
) : LocationSelectCallbacks {

    /**
     * Back is dispatched first; the departure flag for the report is read from state only after
     * that.
     */
    override val onBackButtonClick = {
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        RouteMapHomeTiara.onLocationEditBackButtonClick(isDepartureTarget(routeMapHomeViewModel))
    }

    override val onCurrentLocationClick = {
        routeMapViewModel.updateCurrentLocationCameraStatus()
    }

    /**
     * Makes the compass visible, anchored to the screen rect that the current-location control
     * reports.
     */
    override val onCurrentLocationGloballyPositioned = { clientRect: Rect ->
        routeMapViewModel.updateMapCompass(MapCompass(
            canVisible = true,
            anchorViewScreenPosition = clientRect,
        ))
    }

    /**
     * A target other than DEPARTURE or DESTINATION maps to null, so the click is still reported
     * but no address check starts.
     */
    override val onConfirmButtonClick = { locationTarget: AddressEvent.LocationTarget2, searchResult: SearchResult ->
        RouteMapHomeTiara.onLocationEditConfirmButtonClick(isDepartureTarget(routeMapHomeViewModel))
        preCheckAvailableAddress(
            routeMapHomeViewModel,
            searchResult,
            locationTarget.toOrderStepsAction(),
        )
    }

    /**
     * isExpanded is not read; the padding becomes the map's bottom padding and the compass is
     * hidden.
     */
    override val updateMapPadding = { padding: Int, isExpanded: Boolean ->
        routeMapViewModel.updateMapPadding(
            bottom = padding,
        )
        routeMapViewModel.updateMapCompass(MapCompass(
            canVisible = false,
        ))
    }

    /**
     * The screen name is one of two fixed strings picked by the departure flag, and both extra
     * maps are empty.
     */
    override val onShow = {
        analyticsAdapter.resumeScreen(
            screenName = if (isDepartureTarget(routeMapHomeViewModel)) "\ud035_\ucd9c\ubc1c\uc9c0\uc124\uc815\ub9f5\ubdf0"
            else "\ud035_\ub3c4\ucc29\uc9c0\uc124\uc815\ub9f5\ubdf0",
            type = ScreenType.TIARA,
            emptyMap(),
            emptyMap()
        )
    }

    private fun preCheckAvailableAddress(
        routeMapHomeViewModel: RouteMapHomeViewModel,
        searchResult: SearchResult,
        action: OrderAddress.OrderStepsAction?
    ) {
        if (action == null) return
        // Returns early while availableAddress is Loading, so repeated confirm taps during a
        // pending check start no second request.
        withState(routeMapHomeViewModel) { routeMapHomeState ->
            // An address check is already in progress
            if (routeMapHomeState.availableAddress is Loading) return@withState
            routeMapHomeViewModel.preCheckAvailableAddress(
                searchResult.toLogisticsSearchHistory(),
                action,
            )
        }
    }

    /**
     * Maps DEPARTURE to LOAD_PICK and DESTINATION to LOAD_DROP; every other target gives null.
     */
    private fun AddressEvent.LocationTarget2.toOrderStepsAction() = when (this) {
        AddressEvent.LocationTarget2.DEPARTURE -> {
            OrderAddress.OrderStepsAction.LOAD_PICK
        }

        AddressEvent.LocationTarget2.DESTINATION -> {
            OrderAddress.OrderStepsAction.LOAD_DROP
        }

        else -> null
    }

    /**
     * withState returns the block's result, so this yields a Boolean from the current state
     * snapshot.
     */
    private fun isDepartureTarget(routeMapHomeViewModel: RouteMapHomeViewModel) = withState(routeMapHomeViewModel) {
        it.routeMapModel.locationTarget == AddressEvent.LocationTarget2.DEPARTURE
    }
}
