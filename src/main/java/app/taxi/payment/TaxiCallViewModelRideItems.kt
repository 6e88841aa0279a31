/*
 * Extension functions on TaxiCallViewModel for ride items. updateAllRideItems picks which items to
 * route, asks rideOptionsUseCase for routes of each group, then checks the items already in
 * rideItemsFlow and refreshes them from the route result unless they form a single non-on-demand
 * VAN or BLACK entry. postSelectedRideItem publishes a selection. Both rethrow cancellation and
 * report other failures through LiveData.
 */
package app.taxi.payment

import analytics2.AnalyticsEvent
import app.call.session.LocalActiveCallPrefs
import app.location8.showStatusActivity
import app.retry.TaxiCallRepository
import app.taxi.TaxiClient
import app.taxi.tiara.addNewTiaraEventWithSessionId
import app.taxi.tiara.CallEventLogger
import app.call.GetCallQueries
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.location8.getDistanceMeter
import app.retry.TaxiCallFlags
import com.kakao.t.library.core.model.Location
import com.kakao.taxi.model.AppointedReservationQRCodeData
import androidx.lifecycle.viewModelScope
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.CallOption
import com.kakao.taxi.model.LocationItem
import com.kakao.taxi.model.RegionInfo
import com.kakao.taxi.model.RideItem
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.WrappedRideItem
import com.kakao.taxi.model.addOptionValue
import com.kakao.taxi.model.addRideItem
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.lifecycle.SingleUpdateLiveData
import com.kakao.taxi.model.RequestRideOptionsUpdateData
import com.kakao.taxi.model.RideItemMappedData
import com.kakao.taxi.model.RideItemRouteResultData

// Ride item helpers of another version of TaxiCallViewModel (rideItemsFlow, rideOptionsUseCase,
// updateRideItemsFromRoute stand nowhere); nothing calls them, so this file stays out of the build.

internal suspend fun TaxiCallViewModel.updateAllRideItems(
    mappedData: RideItemMappedData,
    request: RequestRideOptionsUpdateData,
    errorEvent: SingleUpdateLiveData<Throwable>
) {
    try {
        val availableItems = mappedData.availableRideItemList
        val reservationItems = mappedData.reservationRideItemList
        val reservationRentItems = mappedData.reservationRentRideItemList

        // When nothing is available now, the reservation and reservation-rent lists are joined in
        // that order; with no available items, two reservation items and one rent item, three
        // items are routed.
        val items = if (availableItems.isEmpty()) {
            listOf(reservationItems, reservationRentItems).flatten()
        } else {
            availableItems
        }
        // The main group uses the view model's routeOption and true as the fourth argument; both
        // reservation groups use "RECOMMEND1" and pass true only when the available list is empty.
        val routeResult = RideItemRouteResultData(
            availableRouteItems = rideOptionsUseCase.getRoutes(items, request, routeOption, true, bizId),
            reservationRouteItems = reservationItems.takeUnless {it.isEmpty()}?.run {
                rideOptionsUseCase.getRoutes(this, request, "RECOMMEND1", availableItems.isEmpty(), bizId)
            },
            reservationRentRouteItems = reservationRentItems.takeUnless {it.isEmpty()}?.run {
                rideOptionsUseCase.getRoutes(this, request, "RECOMMEND1", availableItems.isEmpty(), bizId)
            }
        )
        // With no existing items the route result is computed but nothing is updated.
        val existingItems = rideItemsFlow.value

        if (existingItems != null) {
            val selectedRideItems = existingItems.filter { it.rideItemType == "VAN" || it.rideItemType == "BLACK" }
            // True only when no existing item has any ON_DEMAND ride item, there is exactly one
            // existing item, that item is VAN or BLACK, and the request has no reservation flag; a
            // single BLACK item without on-demand options and a null flag gives true.
            val isSingleNonOnDemandTaxi = !existingItems.any { item -> item.rideItem.any { it.demandType == "ON_DEMAND" } } && existingItems.size == 1 && selectedRideItems.isNotEmpty() && request.isReservationItem == null

            if (isSingleNonOnDemandTaxi) {
                sharedCallProperties
            } else {
                // Only when the single VAN or BLACK case does not hold are the existing items
                // rebuilt from the route result.
                updateRideItemsFromRoute(request, existingItems, routeResult)
            }
        }
    } catch (e: Throwable) {
        // Cancellation is rethrown so the calling coroutine still stops; any other error goes to
        // errorEvent through postValue, which works from any thread.
        if (e is CancellationException) {
            throw e
        }
        errorEvent.postValue(e)
    }
}

internal fun TaxiCallViewModel.postSelectedRideItem(rideItem: RideItem) {
    try {
        // postValue lets this run off the main thread; observers see only the latest value if
        // several are posted before delivery.
        selectedRideItem.postValue(rideItem)
    } catch (e: Throwable) {
        if (e is CancellationException) {
            throw e
        }
        // The failure itself is not passed on: null is posted, so observers learn only that
        // selection failed.
        rideItemSelectionError.postValue(null)
    }
}
