package app.wheel.call

import android.location.Location
import app.wheel.call.WheelServiceViewModel.Ownership
import com.kakao.t.library.locationsearch.model.Coordinate
import com.kakao.t.library.locationsearch.model.Pointable
import com.kakao.wheel.domain.model.api.CallRequest
import com.kakao.wheel.domain.model.api.LocationRequest
import com.kakao.wheel.domain.model.api.MultiCallInfo
import com.kakao.wheel.domain.model.api.ServiceType
import com.kakao.wheel.domain.model.api.WheelFareType
import java.util.concurrent.CancellationException
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import app.via.DriverDeepLinkHandler.DeepLinkData
import route.SearchItem
import app.resources8.StringIds
import app.via.Via
import timber.log.Timber
import kotlinx.coroutines.delay

class CallViewModel3 {

    suspend fun fetchMultiCallInfo(viewModel: WheelServiceViewModel) {
        try {
            val multiCallInfo: MultiCallInfo = viewModel.callRepository()
            // the own phone is only preselected while no on-demand call is running
            val newCode = if (multiCallInfo.ondemandCount > 0) {
                null
            } else {
                Ownership.Mine
            }
            viewModel.pendingCount = multiCallInfo.ondemandCount
            viewModel.setPhoneOwner(newCode)
            // Reads the ownership back only after setPhoneOwner, so it sees the value just chosen,
            // which may be null.
            viewModel.updateViewAction(viewModel.getOwnership(), null)
        } catch (th: Throwable) {
            // Coroutine cancellation is rethrown so the caller stops; any other failure falls back
            // to preselecting the own number.
            if (th is CancellationException) {
                throw th
            }
            viewModel.selectPhoneMyNumber()
        }
    }

    fun updateWayPoints(viewModel: WheelServiceViewModel, request: List<LocationRequest>?) {
        val wayPointRequests = request
        // A non-null list is stored and applied. Null only clears the stored option and leaves the
        // applied waypoints unchanged.
        if (wayPointRequests != null) {
            viewModel.callOptionStore(wayPoints = wayPointRequests)
            viewModel.setWayPoints(wayPointRequests)
            return
        }
        viewModel.callOptionStore(wayPoints = null)
    }

    inner class ReserveDateObserver(initialValue: ReserveDate?, private val viewModel: WheelServiceViewModel) : ObservableProperty<ReserveDate?>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: ReserveDate?, newValue: ReserveDate?) {
            viewModel.updateReserveDate.setValue(newValue?.localDateTime)
        }
    }

    inner class WayPointObserver(initialValue: List<LocationRequest>?, private val viewModel: WheelServiceViewModel) : ObservableProperty<List<LocationRequest>?>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: List<LocationRequest>?, newValue: List<LocationRequest>?) {
            // A null list counts as no waypoint.
            viewModel.hasWayPoint.setValue(newValue.orEmpty().isNotEmpty())
            viewModel.wayPointText.setValue(viewModel.getWayPointText(newValue))
        }
    }

    inner class ServiceTypeObserver(initialValue: ServiceType?, private val viewModel: WheelServiceViewModel) : ObservableProperty<ServiceType?>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: ServiceType?, newValue: ServiceType?) {
            viewModel.selectedServiceType.setValue(newValue)
            viewModel.refreshFare()
            // afterChange runs on every assignment, including the same value, so refreshFare runs
            // each time. onServiceTypeChanged fires only when one non-null type replaces another,
            // and the first non-null type from null only refreshes the service fare.
            if (oldValue != newValue && newValue != null) {
                if (oldValue != null) {
                    viewModel.onServiceTypeChanged(oldValue, newValue)
                }
                viewModel.refreshServiceFare(newValue, viewModel.fareType)
            }
        }
    }

    inner class FareTypeObserver(initialValue: WheelFareType?, private val viewModel: WheelServiceViewModel) : ObservableProperty<WheelFareType?>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: WheelFareType?, newValue: WheelFareType?) {
            viewModel.currentFareType.setValue(newValue)
            viewModel.refreshFare()
            viewModel.updateFareByServiceType()
            if (oldValue != newValue) {
                // Passes the view model's current service type, which may be null, together with
                // the new fare type.
                viewModel.refreshServiceFare(viewModel.serviceType, newValue)
            }
        }
    }

    inner class EstimationListObserver(initialValue: List<FareResponse>?, private val viewModel: WheelServiceViewModel) : ObservableProperty<List<FareResponse>?>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: List<FareResponse>?, newValue: List<FareResponse>?) {
            viewModel.updateFareByServiceType()
        }
    }

    inner class DriverCallingObserver(initialValue: Boolean, private val viewModel: WheelServiceViewModel) : ObservableProperty<Boolean>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            // Assigning the same value again does not re-emit to isDriverCalling.
            if (oldValue != newValue) {
                viewModel.isDriverCalling.setValue(newValue)
            }
        }
    }

    inner class SearchItemLocation(private val viewModel: WheelServiceViewModel, private val item: SearchItem) : Function1<Pointable, Unit> {
        override fun invoke(pointable: Pointable) {
            // A non-empty item name replaces both name and displayName; otherwise the pointable's
            // own values stay.
            val request = if (item.name.isNullOrEmpty().not()) {
                LocationRequest(pointable).copy(name = item.name, displayName = item.name)
            } else {
                LocationRequest(pointable)
            }
            // item.index selects which slot addLocation fills.
            viewModel.addLocation(request, item.index)
        }
    }

    inner class DriverDistanceCheck(private val callRequest: CallRequest, private val callback: Function1<Boolean, Unit>) : Function1<Coordinate?, Unit> {
        override fun invoke(coordinate: Coordinate?) {
            val myLocation = Location("myLocation")
            // A null coordinate or missing origin is measured as 0.0, 0.0.
            myLocation.setLatitude(coordinate?.latitude ?: 0.0)
            myLocation.setLongitude(coordinate?.longitude ?: 0.0)

            val destLocation = Location("result")
            destLocation.setLatitude(callRequest.origin?.lat ?: 0.0)
            destLocation.setLongitude(callRequest.origin?.lng ?: 0.0)

            // true when the current position is more than 5 km away from the call's origin
            if (myLocation.distanceTo(destLocation) > 5000.0f) {
                // The callback is called exactly once per invocation, with true or false.
                callback.invoke(true)
            } else {
                callback.invoke(false)
            }
        }
    }

    inner class DeepLinkDestLocation(private val viewModel: WheelServiceViewModel, private val text: String?, private val data: DeepLinkData) : Function1<Pointable, Unit> {
        override fun invoke(pointable: Pointable) {
            // An empty text counts as absent. The deep link's destination coordinate replaces the
            // pointable's lat and lng in both branches.
            val request = text.isNullOrEmpty().not().let { if (!it) null else text }?.let { text ->
                LocationRequest(pointable).copy(lat = data.destCoord.latitude, lng = data.destCoord.longitude, name = text, displayName = text)
            } ?: LocationRequest(pointable).copy(lat = data.destCoord.latitude, lng = data.destCoord.longitude)
            viewModel.setDestination(request)
        }
    }

    inner class DestTextLocation(private val viewModel: WheelServiceViewModel, private val text: String?) : Function1<Pointable, Unit> {
        override fun invoke(pointable: Pointable) {
            // A non-empty text replaces both name and displayName; otherwise the pointable's own
            // values stay.
            val request = if (text.isNullOrEmpty().not()) {
                LocationRequest(pointable).copy(name = text, displayName = text)
            } else {
                LocationRequest(pointable)
            }
            viewModel.setDestination(request)
        }
    }

    inner class OriginResetAction(private val viewModel: WheelServiceViewModel, private val showRecommend: Boolean) : Function0<Unit> {
        override fun invoke() {
            // The recommend path leaves originPending as it is; the other path clears it before
            // initOrigin runs.
            if (showRecommend) {
                viewModel.initOrigin(true)
            } else {
                viewModel.originPending = false
                viewModel.initOrigin()
            }
        }
    }

    inner class DeepLinkOriginLocation(private val viewModel: WheelServiceViewModel, private val text: String?, private val data: DeepLinkData) : Function1<Pointable, Unit> {
        override fun invoke(pointable: Pointable) {
            // An empty text counts as absent. The deep link's origin coordinate replaces the
            // pointable's lat and lng in both branches.
            val request = text.isNullOrEmpty().not().let { if (!it) null else text }?.let { text ->
                LocationRequest(pointable).copy(lat = data.originCoord.latitude, lng = data.originCoord.longitude, name = text, displayName = text)
            } ?: LocationRequest(pointable).copy(lat = data.originCoord.latitude, lng = data.originCoord.longitude)
            viewModel.setOrigin(request)
        }
    }

    inner class DeepLinkRecommendLocation(private val viewModel: WheelServiceViewModel, private val showRecommend: Boolean, private val text: String?) : Function1<Pointable, Unit> {
        override fun invoke(pointable: Pointable) {
            // With showRecommend the pointable goes to the recommendation fragment, text is
            // ignored and no origin is set.
            if (showRecommend) {
                viewModel.showDeepLinkRecommendFragment.setValue(DeepLinkRecommend(pointable, true))
            } else {
                val request = text.isNullOrEmpty().not().let { if (!it) null else text }?.let { text ->
                    LocationRequest(pointable).copy(name = text, displayName = text)
                } ?: LocationRequest(pointable)
                viewModel.setOrigin(request)
            }
        }
    }

    inner class OriginTextLocation(private val viewModel: WheelServiceViewModel, private val text: String?) : Function1<Pointable, Unit> {
        override fun invoke(pointable: Pointable) {
            val request = text.isNullOrEmpty().not().let { if (!it) null else text }?.let { text ->
                LocationRequest(pointable).copy(name = text, displayName = text)
            } ?: LocationRequest(pointable)
            viewModel.setOrigin(request)
        }
    }

    internal class EmptyAction : Function0<Unit> {
        override fun invoke() {
        }
    }

    inner class FalseCallback(private val callback: Function1<Boolean, Unit>) : Function0<Unit> {
        override fun invoke() {
            callback.invoke(false)
        }
    }

    object DoNothingX : () -> Unit {
        override fun invoke() = Unit

    }

    inner class NamedItemSelected(private val via: Via) : (Pointable) -> Unit {
        /**
         * A non-empty via name overrides both name and road address of the picked point; a null or
         * empty name keeps the point's own values.
         */
        override fun invoke(it: Pointable) {
            val location =
                if (via.name != null && via.name.isNotEmpty()) {
                    LocationRequest(it).copy(name = via.name, roadAddress = via.name)
                } else {
                    LocationRequest(it)
                }
            addLocation(location, via.index)
        }
    }

    object DoNothingZ : () -> Unit {
        override fun invoke() = Unit

    }

    inner class NamedCoordSelected(private val via: Via) : (Pointable) -> Unit {
        /**
         * Latitude and longitude always come from via.coord, not the picked point; the name rule
         * matches NamedItemSelected.
         */
        override fun invoke(it: Pointable) {
            val location =
                if (via.name != null && via.name.isNotEmpty()) {
                    LocationRequest(it).copy(
                        latitude = via.coord.latitude,
                        longitude = via.coord.longitude,
                        name = via.name,
                        roadAddress = via.name
                    )
                } else {
                    LocationRequest(it).copy(
                        latitude = via.coord.latitude,
                        longitude = via.coord.longitude
                    )
                }
            addLocation(location, via.index)
        }
    }

    object DoNothingV : () -> Unit {
        override fun invoke() = Unit

    }
    inner class SearchKeywordSelected(private val keyword: String?) : (Pointable) -> Unit {
        /**
         * Same name rule as for vias, but the result becomes the destination rather than a via.
         */
        override fun invoke(it: Pointable) {
            val location =
                if (keyword != null && keyword.isNotEmpty()) {
                    LocationRequest(it).copy(name = keyword, roadAddress = keyword)
                } else {
                    LocationRequest(it)
                }
            setDestination(location)
        }
    }

    object DoNothingT : () -> Unit {
        override fun invoke() = Unit

    }
    inner class ObservedPropertyListener<T>(initialValue: T) : ObservableProperty<T>(initialValue) {

        /**
         * Runs after every assignment, even one that sets an equal value, so each set triggers a
         * fare refresh.
         */
        override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
            refreshFare()
        }
    }

    // Waits briefly, then notifies about the changed point balance; failures other than cancellation are only logged.
    private suspend fun CallViewModel3.showToastAfterDelay(logTree: Timber.a_3) {
        try {
            delay(100L)
            getPaymentCard()?.run {
                showToast.value = getString(StringIds.wheel_call_coupon_t_point_changed)
            }
        } catch (tr: CancellationException) {
            throw tr
        } catch (tr: Throwable) {
            logTree.w(tr)
        }
    }
}
