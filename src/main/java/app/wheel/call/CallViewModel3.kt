package app.wheel.call

import android.location.Location
import androidx.lifecycle.MutableLiveData
import app.wheel.message.FareTypeListItem
import app.biz2.BizGroup2
import app.biz2.BizPayInitInfo
import app.links.Vehicle
import app.vehicle.SelectVehicleResult
import com.kakao.wheel.domain.model.api.WheelCoupon
import favorite.RecommendPlace
import payment4.UseStatus
import app.calloption.ClearCallOption
import app.calloption.GetCallOption
import app.api6.LocationPicker
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.calloption.SetCallOption
import app.coupon.PaymentMethod2
import app.liveevent.OneShotLiveData
import app.usecase2.GetMultiCallInfoUseCase
import com.kakao.wheel.domain.model.api.CallOption
import com.kakao.wheel.domain.model.api.PremiumProperty
import com.kakao.wheel.domain.model.api.WheelCall
import java.util.Date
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

/**
 * The home's call view model: the call-entry panel (origin, destination, waypoints, service and
 * fare type, reservation, phone number, payment and biz selections) and its screen events.
 * The screens observe its LiveData; the nested helpers below hold the bodies of its callbacks.
 */
class CallViewModel3(
    private val callRepository: GetMultiCallInfoUseCase,
    private val callOptionStore: SetCallOption,
    private val getCallOption: GetCallOption,
    private val clearCallOption: ClearCallOption,
) : BaseViewModel() {

    enum class Ownership { Mine, Others }

    enum class BizActionType { GotoBizHome, SelectBizGroupList, AutoSelectBizGroupList }

    sealed class ViewAction {
        object Idle : ViewAction()
        data class ShowStandardItemInfo(val isBiz: Boolean) : ViewAction()
        data class ShowEconomyItemInfo(val isBiz: Boolean) : ViewAction()
        data class ShowPremiumItemInfo(val premiumProperty: PremiumProperty, val isCovidEventOn: Boolean, val isBiz: Boolean) : ViewAction()
        data class ShowVerticalPopup(val categoryId: Int) : ViewAction()
        data class BizAction(val type: BizActionType) : ViewAction()
        data class ShowPrileNia(val isSelectedMine: Boolean, val phoneNumber: String?) : ViewAction()
        data class CheckOriginDestination(val callRequest: CallRequest) : ViewAction()
        data class ShowFareTypeDialog(
            val fareTypeList: List<FareTypeListItem>,
            val showFixedFareInput: ShowFixedFareInput,
            val selectedFareTypePosition: Int,
            val isBusanEvent: Boolean
        ) : ViewAction()
        data class ShowOrigin5kmFarDialog(val callRequest: CallRequest) : ViewAction()
        object ShowLoading : ViewAction()
        object DismissLoading : ViewAction()
        data class ShowDispatching(val call: WheelCall) : ViewAction()
        data class ShowReserveDetail(val call: WheelCall) : ViewAction()
        data class CallApiBadRequest(val error: Throwable, val callRequest: CallRequest) : ViewAction()
        data class ServiceTypeUnable(val text: String) : ViewAction()
        data class UnableByBiz(val text: String) : ViewAction()
        data class ShowSearchMap(val location: LocationRequest?) : ViewAction()
        object ShowLimitedUser : ViewAction()
        data class ShowMessageDialog(val message: String) : ViewAction()
        object ShowPayPasswordLimit : ViewAction()
        object ShowKakaoPayConnect : ViewAction()
        data class ShowTPointError(val errorCode: Int) : ViewAction()
        data class ShowPaymentDialog(val onSuccessPayment: (() -> Unit)? = null) : ViewAction()
        object GoToCallEntry : ViewAction()
        data class ChangeVehicle(val code: String) : ViewAction()
    }

    val viewAction: MutableLiveData<ViewAction> = OneShotLiveData()

    val originCommand: MutableLiveData<Unit> = OneShotLiveData()
    val destinationCommand: MutableLiveData<Unit> = OneShotLiveData()
    val waypointCommand: MutableLiveData<Unit> = OneShotLiveData()
    val requestPin: MutableLiveData<PaymentMethod2> = OneShotLiveData()
    val showUnknownError: MutableLiveData<Unit> = OneShotLiveData()
    val showUnknownErrorToast: MutableLiveData<Unit> = OneShotLiveData()
    val showPinLock: MutableLiveData<Unit> = OneShotLiveData()
    val showErrorDialog: MutableLiveData<String> = OneShotLiveData()
    val showToast: MutableLiveData<String> = OneShotLiveData()
    val initPayment: MutableLiveData<Unit> = OneShotLiveData()
    val onResume: MutableLiveData<() -> Unit> = OneShotLiveData()
    val offerPaymentMethodRegistrationCoupon: MutableLiveData<Boolean> = OneShotLiveData()
    val showOriginMap: MutableLiveData<LocationRequest?> = OneShotLiveData()
    val showReserveDateTimePicker: MutableLiveData<ShowReserveDatePicker> = OneShotLiveData()
    val showReserveChangeCancelDialog: MutableLiveData<Unit> = OneShotLiveData()
    val setRetryReserveDateComplete: MutableLiveData<ServiceType?> = OneShotLiveData()
    val unsetSelectedCoupon: MutableLiveData<Boolean> = OneShotLiveData()
    val showDeepLinkRecommendFragment: MutableLiveData<DeepLinkRecommend> = OneShotLiveData()
    val initOriginDoneCommand: MutableLiveData<Coordinate?> = OneShotLiveData()
    val dismissReserveDialog: MutableLiveData<Unit> = OneShotLiveData()
    val callRequestSuccess: MutableLiveData<Unit> = OneShotLiveData()
    val updateCurrentLocation = MutableLiveData<Coordinate?>()

    val updateOrigin = MutableLiveData<LocationRequest?>()
    val updateDestination = MutableLiveData<LocationRequest?>()
    val updateReserveDate = MutableLiveData<Date?>()
    val updateReserveButtonView = MutableLiveData<ReserveDate?>()
    val updateCallButtonView = MutableLiveData<Boolean>()
    val updateCurrentFare = MutableLiveData<Long>()
    val updatePhoneNumber = MutableLiveData<Ownership?>()
    val initPhone = MutableLiveData<Ownership?>()
    val isDriverCalling = MutableLiveData<Boolean>()
    val isBiz = MutableLiveData<Boolean>()
    val showCalculatingFare = MutableLiveData<Boolean>()
    val showFareType = MutableLiveData<Boolean>()
    val showFareWrapper = MutableLiveData<Boolean>()
    val selectedServiceType = MutableLiveData<ServiceType?>()
    val currentFareType = MutableLiveData<WheelFareType?>()
    val upDownScrollEnabled = MutableLiveData<Boolean>()
    val hasWayPoint = MutableLiveData<Boolean>()
    val wayPointText = MutableLiveData<String?>()
    val destinationHeight = MutableLiveData<Int>()
    val showToolBar = MutableLiveData<Boolean>()

    /** The call option as stored now (origin, destination, waypoints, payment ...). */
    val callOption: CallOption get() = getCallOption()

    @JvmName("currentCallOption")
    fun getCallOption(): CallOption = getCallOption.invoke()

    var pendingCount: Int = 0
    private var phoneOwner: Ownership? = null

    fun getOwnership(): Ownership? = phoneOwner

    fun setPhoneOwner(owner: Ownership?) {
        phoneOwner = owner
        updatePhoneNumber.value = owner
    }

    fun selectPhoneMyNumber() {
        setPhoneOwner(Ownership.Mine)
        callOptionStore(phoneNumber = null)
    }

    fun updateOtherPhoneNumberAndPayment(number: String?, name: String?) {
        setPhoneOwner(Ownership.Others)
        callOptionStore(phoneNumber = number)
    }

    fun isCalling(): Boolean = isDriverCalling.value == true

    fun showToolBar(show: Boolean) {
        showToolBar.value = show
    }

    fun updateDestinationHeight(height: Int) {
        destinationHeight.value = height
    }

    fun onDestroy() {
        disposables.clear()
    }

    var wayPoints: List<LocationRequest>? by WayPointObserver(null, this)
    var reserveDate: ReserveDate? by ReserveDateObserver(null, this)
    var serviceType: ServiceType? by ServiceTypeObserver(null, this)
    var fareType: WheelFareType? by FareTypeObserver(null, this)
    var driverCalling: Boolean by DriverCallingObserver(false, this)

    private var bizGroup: BizGroup2? = null
    private var bizReason: String? = null
    private var hasMoreBizGroup = false
    private var bizIsPayByPoint = false
    private var bizPayInitInfo: BizPayInitInfo? = null
    private var hasBizGroup: Pair<Boolean, Boolean>? = null
    private var hasAngel = false
    private var recommendDestinations: List<RecommendPlace> = emptyList()
    private var firstCoupon: WheelCoupon? = null
    private var appliedCoupons: Map<ServiceType, WheelCoupon?> = emptyMap()
    private var tPointEnabled: Map<String, UseStatus> = emptyMap()
    private var hasMultipleVehicle = false
    private var vehicleCode: String? = null
    private var vehicle: SelectVehicleResult? = null

    /** Set when the home was opened to add a call to a running one: back then finishes it. */
    var additional: Boolean = false
        private set
    private var locationPicker: LocationPicker? = null
    private var categoryId: Int = -1
    private var isBizGroupCall = false
    private var isRetryReserve = false
    private var mapInitialized = false

    fun init(locationPicker: LocationPicker, additional: Boolean, categoryId: Int, isBizGroupCall: Boolean, isRetryReserve: Boolean) {
        this.locationPicker = locationPicker
        this.additional = additional
        this.categoryId = categoryId
        this.isBizGroupCall = isBizGroupCall
        this.isRetryReserve = isRetryReserve
        initPayment.value = Unit
        viewModelScope.launch { fetchMultiCallInfo(this@CallViewModel3) }
    }

    /** Tells the screen which number the call goes out under once it is known. */
    fun updateViewAction(owner: Ownership?, phoneNumber: String?) {
        initPhone.value = owner
    }

    fun clearCallOption() {
        clearCallOption.invoke(CallOption.ClearType.ALL)
    }

    fun setMapInitialized(initialized: Boolean) {
        mapInitialized = initialized
    }

    /** Shows the stored call option again (after another screen changed it). */
    fun refreshCallOption() {
        val option = getCallOption()
        updateOrigin.value = option.origin
        updateDestination.value = option.destination
        wayPoints = option.wayPoints
    }

    /** Picks the ride item; a tap in the list and a choice made for the user pick it alike. */
    fun changeRideItem(type: ServiceType, byUser: Boolean = false) {
        serviceType = type
    }

    fun setWayPoints(list: List<LocationRequest>?) {
        wayPoints = list
    }

    // The waypoints' display names in order, one line; null when there is none.
    fun getWayPointText(list: List<LocationRequest>?): String? =
        list?.takeIf { it.isNotEmpty() }?.joinToString(", ") { it.displayName }

    fun setWaypoint(list: List<LocationRequest>?) {
        updateWayPoints(this, list)
    }

    fun setOrigin(origin: LocationRequest) {
        callOptionStore(origin = origin)
        updateOrigin.value = origin
    }

    fun setDestination(destination: LocationRequest?) {
        callOptionStore(destination = destination)
        updateDestination.value = destination
    }

    fun setReserveDate(date: ReserveDate?) {
        reserveDate = date
        updateReserveButtonView.value = date
    }

    fun isReserving(): Boolean = reserveDate != null

    fun updateBizGroup(bizGroup: BizGroup2?, hasMoreGroup: Boolean, bizReason: String?, isPayByPoint: Boolean, bizPayInitInfo: BizPayInitInfo?) {
        this.bizGroup = bizGroup
        this.hasMoreBizGroup = hasMoreGroup
        this.bizReason = bizReason
        this.bizIsPayByPoint = isPayByPoint
        this.bizPayInitInfo = bizPayInitInfo
        // The call button takes the business style while a biz group is chosen.
        isBiz.value = bizGroup != null
        updateCallButtonView.value = bizGroup != null
    }

    fun updateHasBizGroup(hasGroup: Pair<Boolean, Boolean>) {
        hasBizGroup = hasGroup
    }

    fun updateHasAngel(isAngel: Boolean) {
        hasAngel = isAngel
    }

    fun updateRecommendDestination(list: List<RecommendPlace>?) {
        recommendDestinations = list.orEmpty()
    }

    fun updateFirstCoupon(coupon: WheelCoupon?) {
        firstCoupon = coupon
    }

    fun updateAppliedCoupons(coupons: Map<ServiceType, WheelCoupon?>?) {
        appliedCoupons = coupons.orEmpty()
    }

    fun updateTPointEnabled(enabled: Map<String, UseStatus>?) {
        tPointEnabled = enabled.orEmpty()
    }

    fun updateHasMultipleVehicle(vehicles: List<Vehicle>?) {
        hasMultipleVehicle = vehicles.orEmpty().size > 1
    }

    fun updateVehicle(code: String?, vehicle: SelectVehicleResult) {
        vehicleCode = code
        this.vehicle = vehicle
    }


    suspend fun fetchMultiCallInfo(viewModel: CallViewModel3) {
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

    fun updateWayPoints(viewModel: CallViewModel3, request: List<LocationRequest>?) {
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

    inner class ReserveDateObserver(initialValue: ReserveDate?, private val viewModel: CallViewModel3) : ObservableProperty<ReserveDate?>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: ReserveDate?, newValue: ReserveDate?) {
            viewModel.updateReserveDate.setValue(newValue?.localDateTime)
        }
    }

    inner class WayPointObserver(initialValue: List<LocationRequest>?, private val viewModel: CallViewModel3) : ObservableProperty<List<LocationRequest>?>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: List<LocationRequest>?, newValue: List<LocationRequest>?) {
            // A null list counts as no waypoint.
            viewModel.hasWayPoint.setValue(newValue.orEmpty().isNotEmpty())
            viewModel.wayPointText.setValue(viewModel.getWayPointText(newValue))
        }
    }

    inner class ServiceTypeObserver(initialValue: ServiceType?, private val viewModel: CallViewModel3) : ObservableProperty<ServiceType?>(initialValue) {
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

    inner class FareTypeObserver(initialValue: WheelFareType?, private val viewModel: CallViewModel3) : ObservableProperty<WheelFareType?>(initialValue) {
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

    inner class EstimationListObserver(initialValue: List<FareResponse>?, private val viewModel: CallViewModel3) : ObservableProperty<List<FareResponse>?>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: List<FareResponse>?, newValue: List<FareResponse>?) {
            viewModel.updateFareByServiceType()
        }
    }

    inner class DriverCallingObserver(initialValue: Boolean, private val viewModel: CallViewModel3) : ObservableProperty<Boolean>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            // Assigning the same value again does not re-emit to isDriverCalling.
            if (oldValue != newValue) {
                viewModel.isDriverCalling.setValue(newValue)
            }
        }
    }

    inner class SearchItemLocation(private val viewModel: CallViewModel3, private val item: SearchItem) : Function1<Pointable, Unit> {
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

    inner class DeepLinkDestLocation(private val viewModel: CallViewModel3, private val text: String?, private val data: DeepLinkData) : Function1<Pointable, Unit> {
        override fun invoke(pointable: Pointable) {
            // An empty text counts as absent. The deep link's destination coordinate replaces the
            // pointable's lat and lng in both branches.
            val request = text.isNullOrEmpty().not().let { if (!it) null else text }?.let { text ->
                LocationRequest(pointable).copy(lat = data.destCoord.latitude, lng = data.destCoord.longitude, name = text, displayName = text)
            } ?: LocationRequest(pointable).copy(lat = data.destCoord.latitude, lng = data.destCoord.longitude)
            viewModel.setDestination(request)
        }
    }

    inner class DestTextLocation(private val viewModel: CallViewModel3, private val text: String?) : Function1<Pointable, Unit> {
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

    inner class OriginResetAction(private val viewModel: CallViewModel3, private val showRecommend: Boolean) : Function0<Unit> {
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

    inner class DeepLinkOriginLocation(private val viewModel: CallViewModel3, private val text: String?, private val data: DeepLinkData) : Function1<Pointable, Unit> {
        override fun invoke(pointable: Pointable) {
            // An empty text counts as absent. The deep link's origin coordinate replaces the
            // pointable's lat and lng in both branches.
            val request = text.isNullOrEmpty().not().let { if (!it) null else text }?.let { text ->
                LocationRequest(pointable).copy(lat = data.originCoord.latitude, lng = data.originCoord.longitude, name = text, displayName = text)
            } ?: LocationRequest(pointable).copy(lat = data.originCoord.latitude, lng = data.originCoord.longitude)
            viewModel.setOrigin(request)
        }
    }

    inner class DeepLinkRecommendLocation(private val viewModel: CallViewModel3, private val showRecommend: Boolean, private val text: String?) : Function1<Pointable, Unit> {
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

    inner class OriginTextLocation(private val viewModel: CallViewModel3, private val text: String?) : Function1<Pointable, Unit> {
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
