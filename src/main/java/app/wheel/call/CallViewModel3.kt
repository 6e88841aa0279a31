/*
 * Holds the state of the call-entry panel and turns it into a placed call. Setters such as
 * setOrigin, setDestination, setReserveDate and updateBizGroup write the shared call option
 * through the injected store, then call getEstimatedRoute, whose coroutine fills estimationList.
 * The delegated properties (serviceType, fareType, estimationList, wayPoints, reserveDate,
 * driverCalling) mirror their changes into LiveData and recompute the shown fare and the service
 * list. The call button runs createCallRequest, which builds a CallRequest, compares the origin
 * with the current position and posts a ViewAction; the screen's confirmation comes back through
 * checkCarAndCallDriver and callRequestCheckPinOrBizPin into callRequest. init must run before
 * origin lookups and deep links can use the location picker; until then they wait in originPending
 * and pendingDeepLink.
 */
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
import com.kakao.wheel.domain.model.api.WheelBanner
import wheel.banner.WheelBannerFetcher
import app.calloption.SetCallOption
import payment4.PaymentProviders.PaymentMethod2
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
import app.resources8.StringIds
import app.via.Via
import timber.log.Timber
import kotlinx.coroutines.delay
import kotlinx.coroutines.Job
import android.annotation.SuppressLint
import app.constants.AppConstants
import app.extension.formatReserveDate
import app.extension.convertReserveDate
import app.extension.getBizPaymentMethod
import app.extension.isOffline
import app.extension.toLatLngText
import app.paymentmethod.repository.PaymentMethodChoice
import app.telvelin.HomeTracker
import app.usecase2.GetEstimatedRouteUseCase
import app.usecase2.MakeCallUseCase
import app.repository.PropertyRepository
import com.kakao.wheel.domain.model.api.ReservationProperty
import java.time.ZoneId
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.wheel.domain.model.api.BizPaymentMethod
import com.kakao.wheel.domain.model.api.CallRequestBizInfo
import com.kakao.wheel.domain.model.api.Estimation
import com.kakao.wheel.domain.model.api.getAiFare
import com.kakao.wheel.domain.model.api.isBusanEvent
import com.kakao.wheel.domain.model.api.isReservation
import com.kakao.wheel.domain.model.api.toServiceType
import com.kakao.wheel.vertical.plugin.WheelPlugin
import payment4.TPointState
import wheel.call.cache.CallPrefs
import java.time.ZonedDateTime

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
    private val getEstimatedRouteUseCase: GetEstimatedRouteUseCase,
    private val makeCallUseCase: MakeCallUseCase,
    private val propertyRepository: PropertyRepository,
    private val wheelBannerFetcher: WheelBannerFetcher,
) : BaseViewModel() {

    /**
     * Mine is set by selectPhoneMyNumber, which stores a null phone number in the call option;
     * Others is set by updateOtherPhoneNumberAndPayment, which stores the number given.
     */
    enum class Ownership { Mine, Others }

    /**
     * showBizDialog posts AutoSelectBizGroupList when called with fromInitBiz and
     * SelectBizGroupList otherwise.
     */
    enum class BizActionType { GotoBizHome, SelectBizGroupList, AutoSelectBizGroupList }

    /**
     * Commands for the screen, all posted through viewAction. Several carry the CallRequest that a
     * method here takes next: CheckOriginDestination and ShowOrigin5kmFarDialog come before
     * checkCarAndCallDriver, and CallApiBadRequest before handleCallApiBadRequest.
     */
    sealed class ViewAction {
        object Idle : ViewAction()
        data class ShowStandardItemInfo(val isBiz: Boolean) : ViewAction()
        data class ShowEconomyItemInfo(val isBiz: Boolean) : ViewAction()
        data class ShowPremiumItemInfo(val premiumProperty: PremiumProperty, val isCovidEventOn: Boolean, val isBiz: Boolean) : ViewAction()
        data class ShowVerticalPopup(val categoryId: Int) : ViewAction()
        data class BizAction(val type: BizActionType) : ViewAction()
        data class ShowPrileNia(val isSelectedMine: Boolean, val phoneNumber: String?) : ViewAction()
        data class CheckOriginDestination(val callRequest: CallRequest) : ViewAction()
        /**
         * Built by showSelectFareType; selectedFareTypePosition is the index of the current fare
         * type in the fixed list AI, Meter, Custom, so Meter gives 1.
         */
        data class ShowFareTypeDialog(
            val fareTypeList: List<FareTypeListItem>,
            val showFixedFareInput: ShowFixedFareInput,
            val selectedFareTypePosition: Int,
            val isBusanEvent: Boolean
        ) : ViewAction()
        /**
         * Posted by createCallRequest when the measured position lies more than 5000 m from the
         * request's origin.
         */
        data class ShowOrigin5kmFarDialog(val callRequest: CallRequest) : ViewAction()
        object ShowLoading : ViewAction()
        object DismissLoading : ViewAction()
        data class ShowDispatching(val call: WheelCall) : ViewAction()
        data class ShowReserveDetail(val call: WheelCall) : ViewAction()
        /**
         * Posted by callRequest when makeCallUseCase throws anything other than a cancellation,
         * together with the request that failed.
         */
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

    /**
     * The single channel for every ViewAction. callRequest sets it twice in a row (DismissLoading,
     * then the outcome), so observers see the loading close before the result arrives.
     */
    val viewAction: MutableLiveData<ViewAction> = OneShotLiveData()
    /** The reservation picker's banner (the first the server gives for the key). */
    val showBanner = MutableLiveData<WheelBanner>()
    /** A banner's link, opened in the browser. */
    val goToBrowser: MutableLiveData<String> = OneShotLiveData()

    /**
     * Only the first banner for the key is shown; an empty list leaves showBanner as it was, and a
     * failure is only logged, so the picker simply keeps its previous banner or none.
     */
    fun getWheelBanner(key: String, isBiz: Boolean) {
        viewModelScope.launch {
            runCatching { wheelBannerFetcher(key, isBiz) }
                .onSuccess { banners -> banners.firstOrNull()?.let { showBanner.value = it } }
                .onFailure { Timber.w(it) }
        }
    }

    /**
     * Nothing is posted until a banner has loaded, or when the loaded banner has no link.
     */
    fun onReservationBannerClicked() {
        showBanner.value?.linkUrl?.let { goToBrowser.value = it }
    }

    /**
     * clickOrigin, onClickDestination and onClickWayPoint post Unit here to open the matching
     * search screen.
     */
    val originCommand: MutableLiveData<Unit> = OneShotLiveData()
    val destinationCommand: MutableLiveData<Unit> = OneShotLiveData()
    val waypointCommand: MutableLiveData<Unit> = OneShotLiveData()
    val requestPin: MutableLiveData<PaymentMethod2> = OneShotLiveData()
    /**
     * Posted by handleCallApiBadRequest for failures that are not gateway errors and for gateway
     * errors without a message.
     */
    val showUnknownError: MutableLiveData<Unit> = OneShotLiveData()
    /**
     * Set when a route estimate or the reservation properties fail to load.
     */
    val showUnknownErrorToast: MutableLiveData<Unit> = OneShotLiveData()
    /**
     * Posted by handleCallApiBadRequest for gateway code 4230.
     */
    val showPinLock: MutableLiveData<Unit> = OneShotLiveData()
    val showErrorDialog: MutableLiveData<String> = OneShotLiveData()
    val showToast: MutableLiveData<String> = OneShotLiveData()
    /**
     * Posted once by each init call.
     */
    val initPayment: MutableLiveData<Unit> = OneShotLiveData()
    val onResume: MutableLiveData<() -> Unit> = OneShotLiveData()
    val offerPaymentMethodRegistrationCoupon: MutableLiveData<Boolean> = OneShotLiveData()
    val showOriginMap: MutableLiveData<LocationRequest?> = OneShotLiveData()
    val showReserveDateTimePicker: MutableLiveData<ShowReserveDatePicker> = OneShotLiveData()
    val showReserveChangeCancelDialog: MutableLiveData<Unit> = OneShotLiveData()
    val setRetryReserveDateComplete: MutableLiveData<ServiceType?> = OneShotLiveData()
    val unsetSelectedCoupon: MutableLiveData<Boolean> = OneShotLiveData()
    val showDeepLinkRecommendFragment: MutableLiveData<DeepLinkRecommend> = OneShotLiveData()
    /**
     * Carries the found coordinate after initOrigin succeeds and null after it fails, so the
     * screen learns of both outcomes.
     */
    val initOriginDoneCommand: MutableLiveData<Coordinate?> = OneShotLiveData()
    val dismissReserveDialog: MutableLiveData<Unit> = OneShotLiveData()
    val callRequestSuccess: MutableLiveData<Unit> = OneShotLiveData()
    /**
     * A plain MutableLiveData, unlike the commands above; checkCarAndCallDriver sets it for a
     * reservation instead of sending the call.
     */
    val showReserveInfoDialog = MutableLiveData<ShowReserveInfoDialog>()
    /**
     * The last position found by initOrigin. createCallRequest measures the origin's distance from
     * it, and buildCallRequest sends it as currentLocation.
     */
    val updateCurrentLocation = MutableLiveData<Coordinate?>()

    val updateOrigin = MutableLiveData<LocationRequest?>()
    val updateDestination = MutableLiveData<LocationRequest?>()
    val updateReserveDate = MutableLiveData<Date?>()
    val updateReserveButtonView = MutableLiveData<ReserveDate?>()
    /**
     * true while a biz group is chosen (see updateBizGroup).
     */
    val updateCallButtonView = MutableLiveData<Boolean>()
    /**
     * Set by refreshFare from fareOf, widened from Int to Long.
     */
    val updateCurrentFare = MutableLiveData<Long>()
    val updatePhoneNumber = MutableLiveData<Ownership?>()
    val initPhone = MutableLiveData<Ownership?>()
    /**
     * Mirrors driverCalling through DriverCallingObserver; isCalling reads it.
     */
    val isDriverCalling = MutableLiveData<Boolean>()
    val isBiz = MutableLiveData<Boolean>()
    val showCalculatingFare = MutableLiveData<Boolean>()
    val showFareType = MutableLiveData<Boolean>()
    val showFareWrapper = MutableLiveData<Boolean>()
    /**
     * Mirrors serviceType on every assignment, including an assignment of the same value.
     */
    val selectedServiceType = MutableLiveData<ServiceType?>()
    val currentFareType = MutableLiveData<WheelFareType?>()
    val upDownScrollEnabled = MutableLiveData<Boolean>()
    val hasWayPoint = MutableLiveData<Boolean>()
    val wayPointText = MutableLiveData<CharSequence?>()
    val destinationText = MutableLiveData<CharSequence?>()
    /**
     * Starts with the "add waypoint" string resource as its text.
     */
    val addWayPointText = MutableLiveData<CharSequence?>(getString(StringIds.wheel_search_waypoint_add))
    val showOriginSearching = MutableLiveData<Boolean>()
    /** The current position could not be made the origin. */
    val showLocationUnavailable = MutableLiveData<Boolean>()
    /** The route could not be estimated (the panel offers to try again). */
    val showFareTypeError = MutableLiveData<Boolean>()
    /** The route was estimated, but no service type can be called on it. */
    val showNoPossibleService = MutableLiveData<Boolean>()
    val showSurgeBanner = MutableLiveData<Boolean>()
    val surgeBannerText = MutableLiveData<String>()
    val showCouponBanner = MutableLiveData<Boolean>()
    val couponBannerMessage = MutableLiveData<String>()
    val serviceTip = MutableLiveData<String>()
    val destinationHeight = MutableLiveData<Int>()
    val showToolBar = MutableLiveData<Boolean>()

    /** The call option as stored now (origin, destination, waypoints, payment ...). */
    val callOption: CallOption get() = getCallOption()

    /**
     * The callOption property's getter would take the JVM name getCallOption() with the same
     * signature as this function, so the function is renamed. It calls the injected use case on
     * every call, so nothing is cached here and each read reflects the store at that moment.
     */
    @JvmName("currentCallOption")
    fun getCallOption(): CallOption = getCallOption.invoke()

    /**
     * The number of running on-demand calls, written by fetchMultiCallInfo.
     */
    var pendingCount: Int = 0
    private var phoneOwner: Ownership? = null

    fun getOwnership(): Ownership? = phoneOwner

    /**
     * Keeps the private field and updatePhoneNumber in step; getOwnership reads the field, so it
     * answers without waiting for an observer.
     */
    fun setPhoneOwner(owner: Ownership?) {
        phoneOwner = owner
        updatePhoneNumber.value = owner
    }

    fun selectPhoneMyNumber() {
        setPhoneOwner(Ownership.Mine)
        // A null number in the call option goes with Mine.
        callOptionStore(phoneNumber = null)
    }

    fun updateOtherPhoneNumberAndPayment(number: String?, name: String?) {
        setPhoneOwner(Ownership.Others)
        // The given number becomes the call option's phone number, which buildCallRequest sends.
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
        // Clears the base class's disposables; coroutines in viewModelScope are not affected by
        // this call.
        disposables.clear()
    }

    // setWayPoints below also estimates again, so the plain setter goes under another JVM name.
    @set:JvmName("assignWayPoints")
    var wayPoints: List<LocationRequest>? by WayPointObserver(null, this)
    /**
     * setReserveDate below has the same JVM signature as this setter, so the setter is renamed.
     * Assigning reserveDate alone only updates updateReserveDate, while setReserveDate also
     * refreshes the reserve button and estimates again.
     */
    @set:JvmName("assignReserveDate")
    var reserveDate: ReserveDate? by ReserveDateObserver(null, this)
    /**
     * Each assignment runs ServiceTypeObserver: it posts selectedServiceType, refreshes the fare
     * and, on a real change, resets coupons and stores the new estimate.
     */
    var serviceType: ServiceType? by ServiceTypeObserver(null, this)
    /**
     * Each assignment runs FareTypeObserver, which reprices the chosen type and the whole service
     * list.
     */
    var fareType: WheelFareType? by FareTypeObserver(null, this)
    /**
     * Blocks a second call while one is in flight: createCallRequest and callRequest return early
     * while it is true, and callRequest clears it in finally.
     */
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
    /**
     * The coupon applied per service type; a missing or null entry means no coupon. It is read by
     * updateFareByServiceType, showSelectFareType and buildCallRequest.
     */
    private var appliedCoupons: Map<ServiceType, WheelCoupon?> = emptyMap()
    private var tPointEnabled: Map<String, UseStatus> = emptyMap()
    private var hasMultipleVehicle = false
    /**
     * Sent as carId; checkCarAndCallDriver prefers it over the request's own carId, and
     * cancelChangeVehicle posts it again.
     */
    private var vehicleCode: String? = null
    private var vehicle: SelectVehicleResult? = null

    /** Set when the home was opened to add a call to a running one: back then finishes it. */
    var additional: Boolean = false
        private set
    /**
     * null until init; initOrigin waits while it is null, and setDeepLink parks its data.
     */
    private var locationPicker: LocationPicker? = null
    /**
     * -1 until init sets it.
     */
    private var categoryId: Int = -1
    private var isBizGroupCall = false
    private var isRetryReserve = false
    /**
     * Set by setMapInitialized; initOrigin waits until it is true.
     */
    private var mapInitialized = false

    /**
     * Must run before the picker-dependent calls. The fields are assigned first because initOrigin
     * and setDeepLink below read locationPicker, and isRetryReserve can be set again later by
     * setRetryReserveDate.
     */
    fun init(locationPicker: LocationPicker, additional: Boolean, categoryId: Int, isBizGroupCall: Boolean, isRetryReserve: Boolean) {
        this.locationPicker = locationPicker
        this.additional = additional
        this.categoryId = categoryId
        this.isBizGroupCall = isBizGroupCall
        this.isRetryReserve = isRetryReserve
        initPayment.value = Unit
        // Resolves the phone owner in the background; a failure there falls back to the own number
        // (see fetchMultiCallInfo).
        viewModelScope.launch { fetchMultiCallInfo(this@CallViewModel3) }
        // A link that arrived before init is taken and cleared here, so it is applied exactly
        // once.
        val deepLink = pendingDeepLink
        pendingDeepLink = null
        // A stored origin (the user came back to the home) or a deep link's origin is kept; else the current
        // position becomes it.
        when {
            // A link with its own origin skips both initOrigin and refreshCallOption, so the
            // link's lookup alone sets the origin and starts the estimate.
            deepLink != null && (deepLink.originId != null || deepLink.originCoord != null) -> Unit
            // No stored origin: the current position is looked up; if the map is not up yet,
            // initOrigin only marks originPending.
            getCallOption().origin == null -> initOrigin()
            else -> refreshCallOption()
        }
        // Runs after the origin branch, so a link without an origin lands on the current position
        // or the stored option first, and its destination, stops, service type and reservation are
        // then laid on top.
        deepLink?.let { setDeepLink(it) }
    }

    /** The `ref` of the deep link that opened the home (tracked with the home and the call). */
    var deepLinkReference: String? = null
        private set
    private var pendingDeepLink: DeepLinkData? = null

    /**
     * A designated-driver link: its origin, destination and stops (by place id, else by coordinate),
     * service type and reservation fill the panel. Arriving before the panel's init, it waits for it.
     */
    fun setDeepLink(data: DeepLinkData) {
        // The reference is recorded even when the link has to wait for init.
        deepLinkReference = data.ref
        // A link that arrives before init is kept for init to apply; a later link replaces an
        // earlier one that is still waiting.
        val picker = locationPicker ?: run {
            pendingDeepLink = data
            return
        }
        // The options tell the picker which slot the result fills, so each lookup below is tied to
        // the origin, the destination or one stop.
        val originOption = LocationPicker.Option(AppConstants.SERVICE_ID, Pointable.Target.Origin)
        val destinationOption = LocationPicker.Option(AppConstants.SERVICE_ID, Pointable.Target.Destination)
        val originId = data.originId
        val originCoord = data.originCoord
        if (originId != null) {
            // An origin named by the link is offered first (the recommendation screen); No goes back to here.
            picker.getPointableFromPlaceId(originId, originOption, DeepLinkRecommendLocation(this, true, data.originName), OriginResetAction(this, false))
        } else if (originCoord != null) {
            // A coordinate-only origin keeps the link's exact coordinate rather than the looked-up
            // point's (see DeepLinkOriginLocation). A failed lookup falls back to the current
            // position through OriginResetAction, which clears originPending first.
            picker.getPointableFromCoordinate(originCoord, data.originName, false, DeepLinkOriginLocation(this, data.originName, data), OriginResetAction(this, false), originOption)
        }
        val destId = data.destId
        val destCoord = data.destCoord
        if (destId != null) {
            // A failed destination lookup leaves the destination as it was, since DoNothingX does
            // nothing.
            picker.getPointableFromPlaceId(destId, destinationOption, DestTextLocation(this, data.destName), DoNothingX)
        } else if (destCoord != null) {
            // DeepLinkDestLocation keeps the link's coordinate instead of the looked-up point's.
            picker.getPointableFromCoordinate(destCoord, data.destName, false, DeepLinkDestLocation(this, data.destName, data), DoNothingZ, destinationOption)
        }
        // Null entries are skipped. Each stop goes through addLocation at via.index, which appends
        // when the index is past the list's end; with no stops yet, a stop with index 2 lands at
        // position 0.
        data.viaList.orEmpty().filterNotNull().forEach { via ->
            val stopOption = LocationPicker.Option(AppConstants.SERVICE_ID, Pointable.Target.Stop(via.index))
            val viaId = via.id
            val viaCoord = via.coord
            if (viaId != null) {
                picker.getPointableFromPlaceId(viaId, stopOption, NamedItemSelected(via), DoNothingV)
            } else if (viaCoord != null) {
                picker.getPointableFromCoordinate(viaCoord, via.name, false, NamedCoordSelected(via), DoNothingT, stopOption)
            }
        }
        // Only assigns serviceType. If no estimates exist yet, refreshFare returns early, and
        // getEstimatedRoute later keeps this type only if it is active on the route.
        data.serviceType?.let { changeRideItem(it) }
        val date = data.reservationDate
        // A link's reservation date sets the reserve time and estimates again. A reservation flag
        // without a date opens the date picker instead.
        if (date != null) {
            setRetryReserveDate(date)
        } else if (data.isReservation == true) {
            showReserveDateTimePicker()
        }
    }

    /** Tells the screen which number the call goes out under once it is known. */
    fun updateViewAction(owner: Ownership?, phoneNumber: String?) {
        // initPhone is separate from updatePhoneNumber, which setPhoneOwner sets on every change;
        // fetchMultiCallInfo calls this once with the resolved owner.
        initPhone.value = owner
    }

    fun clearCallOption() {
        // Clears the whole stored option. The LiveData here keep their values until
        // refreshCallOption reads the store again.
        clearCallOption.invoke(CallOption.ClearType.ALL)
    }

    fun setMapInitialized(initialized: Boolean) {
        // An origin lookup that initOrigin put off is run here once the map stands.
        mapInitialized = initialized
        // An origin asked for before the map stood is looked up now.
        if (initialized && originPending) initOrigin()
    }

    /** Shows the stored call option again (after another screen changed it). */
    fun refreshCallOption() {
        // wayPoints is assigned through the property, which only updates the waypoint LiveData,
        // not through setWayPoints, so the estimate runs once at the end rather than twice.
        val option = getCallOption()
        updateOrigin.value = option.origin
        updateDestination.value = option.destination
        destinationText.value = option.destination?.displayName
        wayPoints = option.wayPoints
        getEstimatedRoute()
    }

    /** Picks the ride item; a tap in the list and a choice made for the user pick it alike. */
    fun changeRideItem(type: ServiceType, byUser: Boolean = false) {
        // Goes through ServiceTypeObserver; picking the same type again only reposts it and
        // refreshes the fare.
        serviceType = type
    }

    /**
     * Applies the list and estimates, but does not write the call option; updateWayPoints stores
     * first and then calls this.
     */
    fun setWayPoints(list: List<LocationRequest>?) {
        wayPoints = list
        getEstimatedRoute()
    }

    // The waypoints' display names in order, one line; null when there is none.
    fun getWayPointText(list: List<LocationRequest>?): String? =
        list?.takeIf { it.isNotEmpty() }?.joinToString(", ") { it.displayName }

    /**
     * Stores the list in the call option and then applies it (see updateWayPoints).
     */
    fun setWaypoint(list: List<LocationRequest>?) {
        updateWayPoints(this, list)
    }

    /**
     * The store comes first because getEstimatedRoute reads the origin back through getCallOption,
     * not from updateOrigin.
     */
    fun setOrigin(origin: LocationRequest) {
        callOptionStore(origin = origin)
        updateOrigin.value = origin
        getEstimatedRoute()
    }

    fun setDestination(destination: LocationRequest?) {
        // Stored before estimating for the same reason as setOrigin; a null destination clears it,
        // and the estimate then runs without one.
        callOptionStore(destination = destination)
        updateDestination.value = destination
        destinationText.value = destination?.displayName
        getEstimatedRoute()
    }

    fun setReserveDate(date: ReserveDate?) {
        // null clears the reservation. getEstimatedRoute and buildCallRequest read reserveDate for
        // the scheduled time.
        reserveDate = date
        updateReserveButtonView.value = date
        // A reservation is estimated for its own time.
        getEstimatedRoute()
    }

    /**
     * true exactly while a reserve date is set.
     */
    fun isReserving(): Boolean = reserveDate != null

    /**
     * The group's id goes into the estimate request and buildCallRequest's biz info; a null group
     * turns the call back into a personal one.
     */
    fun updateBizGroup(bizGroup: BizGroup2?, hasMoreGroup: Boolean, bizReason: String?, isPayByPoint: Boolean, bizPayInitInfo: BizPayInitInfo?) {
        this.bizGroup = bizGroup
        this.hasMoreBizGroup = hasMoreGroup
        this.bizReason = bizReason
        this.bizIsPayByPoint = isPayByPoint
        this.bizPayInitInfo = bizPayInitInfo
        // The call button takes the business style while a biz group is chosen.
        isBiz.value = bizGroup != null
        updateCallButtonView.value = bizGroup != null
        // The group's own fares apply to a biz call.
        getEstimatedRoute()
    }

    fun updateHasBizGroup(hasGroup: Pair<Boolean, Boolean>) {
        // Only stored here.
        hasBizGroup = hasGroup
    }

    fun updateHasAngel(isAngel: Boolean) {
        hasAngel = isAngel
    }

    fun updateRecommendDestination(list: List<RecommendPlace>?) {
        // A null list is stored as empty.
        recommendDestinations = list.orEmpty()
    }

    fun updateFirstCoupon(coupon: WheelCoupon?) {
        // The coupon banner shows while a coupon is present, with the coupon's name as its text.
        firstCoupon = coupon
        showCouponBanner.value = coupon != null
        couponBannerMessage.value = coupon?.name
    }

    fun updateAppliedCoupons(coupons: Map<ServiceType, WheelCoupon?>?) {
        // A null map means no coupons. The service list is rebuilt at once, so the discounts show
        // without waiting for a new estimate.
        appliedCoupons = coupons.orEmpty()
        updateFareByServiceType()
    }

    fun updateTPointEnabled(enabled: Map<String, UseStatus>?) {
        // A null map is stored as empty.
        tPointEnabled = enabled.orEmpty()
    }

    fun updateHasMultipleVehicle(vehicles: List<Vehicle>?) {
        // true only with two or more vehicles; a null list counts as none.
        hasMultipleVehicle = vehicles.orEmpty().size > 1
    }

    fun updateVehicle(code: String?, vehicle: SelectVehicleResult) {
        // The code is what buildCallRequest and checkCarAndCallDriver send as the car id.
        vehicleCode = code
        this.vehicle = vehicle
    }

    // ---- Fares: the estimates of the route per service type, and the fare shown for the chosen one ----

    /** The estimates of the current route (one per service type); set by getEstimatedRoute. */
    var estimationList: List<Estimation>? by EstimationListObserver(null, this)
    /**
     * Each mapped service type with its fare before coupons, computed under the current fare type.
     */
    val fareMapUpdated = MutableLiveData<Map<ServiceType, Int>>()
    /**
     * The rows of the service picker, rebuilt by updateFareByServiceType.
     */
    val serviceTypeList = MutableLiveData<List<ServiceTypeViewData>>()
    /**
     * Only the latest estimate may finish: getEstimatedRoute cancels the previous job, so a slow
     * older answer cannot overwrite a newer route.
     */
    private var estimateJob: Job? = null
    /**
     * The fare the user typed. It stays null until updateFixedFare and is preferred over the
     * server's recommended fixed fare under Custom.
     */
    private var fixedFare: Int? = null
    private var selectedPayment: PaymentMethodChoice? = null
    private var useTPoint = false
    private var tPoint: TPointState? = null
    /**
     * Handed back through setRetryReserveDateComplete after setRetryReserveDate.
     */
    private var retryServiceType: ServiceType? = null
    /**
     * The request most recently sent, kept until it succeeds so requestCallWithPinResult can send
     * it again.
     */
    private var pendingCallRequest: CallRequest? = null
    /**
     * Set when initOrigin could not run yet. setMapInitialized runs it later, and
     * OriginResetAction clears it before retrying.
     */
    var originPending: Boolean = false

    /**
     * The first estimate whose server type maps to the given type; null when no list is loaded or
     * no entry matches.
     */
    private fun findEstimation(type: ServiceType): Estimation? =
        estimationList?.firstOrNull { it.serviceType?.toServiceType() == type }

    /** The fare of an estimate under a fare type: the AI fare, the meter estimate or the fixed fare typed in. */
    private fun fareOf(estimation: Estimation, type: WheelFareType?): Int {
        // An estimate without fare info prices at 0.
        val info = estimation.fareInfo ?: return 0
        return when (type) {
            // Meter uses the meter estimate, or 0 when it is missing.
            WheelFareType.Meter -> info.estimatedInfo?.fare ?: 0
            // Custom takes the typed fare first, then the server's recommendation, then the AI
            // fare; with nothing typed and a recommendation of 15000, the fare is 15000. The else
            // branch also covers a null fare type, which prices like AI.
            WheelFareType.Custom -> fixedFare ?: info.recommendedFixedFare ?: info.getAiFare()
            else -> info.getAiFare()
        }
    }

    /** Asks the server for the route's estimates once the origin is known; the destination and waypoints are optional. */
    fun getEstimatedRoute() {
        // Without an origin nothing happens; the previous job is not cancelled and the calculating
        // flag is left as it is.
        val option = getCallOption()
        val origin = option.origin ?: return
        estimateJob?.cancel()
        showCalculatingFare.value = true
        estimateJob = viewModelScope.launch {
            try {
                // The biz group id and the reservation time change the estimate, and the
                // destination may be null, so an origin alone is enough.
                val item = getEstimatedRouteUseCase(
                    origin.toLatLngText(),
                    option.destination?.toLatLngText(),
                    option.wayPoints.orEmpty(),
                    bizGroup?.id,
                    reserveDate?.localDateTime?.formatReserveDate(),
                    option.destination?.source?.value
                )
                HomeTracker.addItemExposureEvent(item.serviceItems)
                // This assignment runs EstimationListObserver, which rebuilds the service list
                // before the checks below.
                estimationList = item.serviceItems
                showFareTypeError.value = false
                // An empty list also counts as having no possible service, since none is true on
                // an empty list.
                showNoPossibleService.value = item.serviceItems.none { it.isActive }
                // The chosen type stays while it can still be called; else the server's default, else the first one open.
                val current = serviceType
                // Example: PREMIUM is chosen but inactive on the new route, and the server's
                // default is STANDARD, so STANDARD is picked. With neither a default nor an active
                // item, serviceType is left unchanged.
                if (current == null || findEstimation(current)?.isActive != true) {
                    (item.defaultServiceType?.toServiceType()
                        ?: item.serviceItems.firstOrNull { it.isActive }?.serviceType?.toServiceType())
                        ?.let { serviceType = it }
                } else {
                    // A kept type gets no observer run, so its new estimate is stored here to
                    // match the new route.
                    refreshServiceFare(current, fareType)
                }
                showCalculatingFare.value = false
                // Runs after the selection above, so the shown fare belongs to the type that was
                // finally picked.
                refreshFare()
            } catch (e: CancellationException) {
                // A cancelled job, replaced by a newer estimate or stopped in onStop, ends quietly
                // instead of showing the error.
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
                showCalculatingFare.value = false
                showFareTypeError.value = true
                showUnknownErrorToast.value = Unit
            }
        }
    }

    /** Shows the fare of the chosen service type under the chosen fare type. */
    fun refreshFare() {
        // With no type or no estimate for it, nothing changes, so the last fare stays on screen.
        val type = serviceType ?: return
        val estimation = findEstimation(type) ?: return
        updateCurrentFare.value = fareOf(estimation, fareType).toLong()
        // The fare type choice is offered only for an active estimate.
        showFareType.value = estimation.isActive
        showFareWrapper.value = true
    }

    /** The fares of every service type (to the payment view model, which picks coupons by them) and the list the user picks from. */
    fun updateFareByServiceType() {
        val list = estimationList.orEmpty()
        // Types that do not map are dropped; if two estimates map to the same type, toMap keeps
        // the last.
        fareMapUpdated.value = list.mapNotNull { e -> e.serviceType?.toServiceType()?.let { it to fareOf(e, fareType) } }.toMap()
        serviceTypeList.value = list.mapNotNull { e ->
            val type = e.serviceType?.toServiceType() ?: return@mapNotNull null
            val fare = fareOf(e, fareType)
            val coupon = appliedCoupons[type]
            // The discount is clamped at 0. With a fare of 12000 and a 3000 coupon, the row shows
            // 9,000 with originFare 12,000 and discountFare 3,000 (in a locale that groups with
            // commas); with a 15000 coupon, it shows 0 and a discount of 12,000.
            val discounted = (fare - (coupon?.discountValue ?: 0)).coerceAtLeast(0)
            val fareText = "%,d".format(discounted)
            ServiceTypeViewData(
                serviceType = type,
                name = e.displayType ?: type.name,
                image = ServiceTypeImage(0, null),
                desc = e.subTitle.orEmpty(),
                badge = null,
                inactiveReason = e.inactiveReasons?.firstOrNull(),
                finalFareForAccessibility = fareText,
                finalFare = fareText,
                originFare = if (discounted != fare) "%,d".format(fare) else "",
                discountFare = if (discounted != fare) "%,d".format(fare - discounted) else "",
                showMoreButton = false,
                showInfo = true,
                showDesc = !e.subTitle.isNullOrEmpty(),
                isDimmed = !e.isActive,
                data = e,
                tooltip = null,
                isSelected = type == serviceType,
                useCoupon = coupon != null,
                useTPoint = useTPoint
            )
        }
    }

    /** Keeps the chosen estimate and fare type in the call option, which the later screens read. */
    fun refreshServiceFare(type: ServiceType?, fare: WheelFareType?) {
        // The list is rebuilt even when the type is null. The option is left untouched when there
        // is no type or no estimate for it.
        updateFareByServiceType()
        val estimation = type?.let { findEstimation(it) } ?: return
        callOptionStore(estimation = estimation.fareInfo, fareType = fare)
    }

    /** Another service type: the coupons are chosen again for it (none on a biz call). */
    fun onServiceTypeChanged(oldType: ServiceType, newType: ServiceType) {
        // The posted value is true only on a biz call.
        unsetSelectedCoupon.value = isBiz.value == true
    }

    // ---- The panel's clicks (bound in its layouts) ----

    fun clickOrigin() {
        originCommand.value = Unit
    }

    /** The origin is looked up again at the current position. */
    fun clickOriginRefresh() {
        initOrigin()
    }

    fun onClickDestination() {
        destinationCommand.value = Unit
    }

    fun onClickWayPoint() {
        waypointCommand.value = Unit
    }

    /**
     * Runs the estimate again after showFareTypeError offered a retry.
     */
    fun onRetryEstimationClicked() {
        getEstimatedRoute()
    }

    fun hideServiceTypeToolTip() {
        // Clears only the tooltips of the list already shown; a null list stays null.
        serviceTypeList.value = serviceTypeList.value?.map { it.copy(tooltip = null) }
    }

    fun updateFixedFare(fare: Int) {
        fixedFare = fare
        // Kept here and in the call option. The fare shown changes on the next refreshFare or
        // updateFareByServiceType, which read fixedFare.
        callOptionStore(fixed_fare = fare)
    }

    fun updateFareType(type: WheelFareType, byUser: Boolean) {
        // The observer runs first and already stores the fare type through refreshServiceFare when
        // it changes; the line below stores it again in every case.
        fareType = type
        callOptionStore(fareType = type)
    }

    fun updateSelectedPayment(payment: PaymentMethodChoice?) {
        // The choice is invoked only when a request is built, so buildCallRequest gets the payment
        // method as it is at that moment.
        selectedPayment = payment
    }

    fun updateTPoint(applied: Boolean, point: TPointState?) {
        // The balance is shown in the fare dialog only while points are applied; the list is
        // rebuilt with the new flag.
        useTPoint = applied
        tPoint = point
        updateFareByServiceType()
    }

    fun updateCoupon(standard: WheelCoupon?, premium: WheelCoupon?, economy: WheelCoupon?) {
        // Only these three types get an entry; coupons for any other type are dropped from the
        // map.
        updateAppliedCoupons(mapOf(ServiceType.STANDARD to standard, ServiceType.PREMIUM to premium, ServiceType.ECONOMY to economy))
        refreshFare()
    }

    /** Opens the biz group choice for a biz call (chosen for the user when the home opens as a biz call). */
    fun showBizDialog(isBiz: Boolean, fromInitBiz: Boolean = false) {
        // A personal call posts nothing.
        if (!isBiz) return
        viewAction.value = ViewAction.BizAction(if (fromInitBiz) BizActionType.AutoSelectBizGroupList else BizActionType.SelectBizGroupList)
    }

    /** Back on the home: the stored option (changed by the search screens) is shown and estimated again. */
    fun onResume() {
        refreshCallOption()
    }

    fun onStop() {
        // The cancelled job rethrows its cancellation without touching the spinner, so the spinner
        // is cleared here.
        estimateJob?.cancel()
        showCalculatingFare.value = false
    }

    /** The panel scrolls up and down only on the call entry. */
    fun updateCallScreenStatus(status: MapDestination) {
        // MapDestination.HomeDestination is the call entry; any other destination locks the
        // scroll.
        upDownScrollEnabled.value = status is MapDestination.HomeDestination
    }

    /**
     * With no stored code, nothing is posted.
     */
    fun cancelChangeVehicle() {
        // The vehicle chosen before stays on the call.
        vehicleCode?.let { viewAction.value = ViewAction.ChangeVehicle(it) }
    }

    // ---- Origin and waypoints ----

    /** Makes the current position the origin; asked before the map stands, it waits for setMapInitialized. */
    fun initOrigin(showRecommend: Boolean = false) {
        // The picker and the map must both be ready; otherwise the request waits for
        // setMapInitialized or a later call.
        val picker = locationPicker
        if (picker == null || !mapInitialized) {
            originPending = true
            return
        }
        // Cleared before the lookup, so setMapInitialized will not run it a second time.
        originPending = false
        showOriginSearching.value = true
        // On success the current position is recorded before setOrigin estimates, and the done
        // command follows. On failure the old origin stays and the done command carries null.
        picker.getPointableFromCurrentLocation(
            option = LocationPicker.Option(AppConstants.SERVICE_ID, com.kakao.t.library.locationsearch.model.Pointable.Target.Origin),
            onSuccess = { pointable ->
                showOriginSearching.value = false
                showLocationUnavailable.value = false
                updateCurrentLocation.value = pointable.coordinate
                setOrigin(LocationRequest(pointable))
                initOriginDoneCommand.value = pointable.coordinate
            },
            onFailure = {
                showOriginSearching.value = false
                showLocationUnavailable.value = true
                initOriginDoneCommand.value = null
            }
        )
    }

    /** Puts a stop at its place in the waypoints (at the end when the index lies beyond them). */
    fun addLocation(location: LocationRequest, index: Int) {
        // Example: with stops [A, B], index 1 gives [A, X, B], index 2 gives [A, B, X], and index
        // 5 or -1 appends. The list goes through updateWayPoints, so it is stored and estimated
        // again.
        val list = wayPoints.orEmpty().toMutableList()
        if (index in 0..list.size) list.add(index, location) else list.add(location)
        updateWayPoints(this, list)
    }

    // ---- Reservation retry ----

    fun setRetryReserveServiceType(type: ServiceType?) {
        // Kept until setRetryReserveDate posts it.
        retryServiceType = type
    }

    /** A reservation made again: its time is set, then the ride item it had is picked again. */
    fun setRetryReserveDate(date: ZonedDateTime) {
        // Setting the date estimates again. The remembered type is posted afterwards, null if none
        // was set, for the screen to pick again.
        setReserveDate(date.convertReserveDate(WheelPlugin.applicationContext))
        isRetryReserve = true
        setRetryReserveDateComplete.value = retryServiceType
    }

    /**
     * CallPrefs holds the flag as a string; only the exact text "true" counts, and a missing entry
     * reads as false.
     */
    fun isShownReserveRetry(callId: String): Boolean = CallPrefs.shownReserveRetry[callId] == true.toString()

    fun putShownReserveRetry(callId: String, show: Boolean) {
        CallPrefs.putShownReserveRetry(callId, show)
    }

    // ---- Placing the call ----

    /** The call button: the request from the panel; an origin over 5 km from here is asked about first, else origin and destination are confirmed. */
    fun createCallRequest() {
        // Ignored while a call is in flight.
        if (driverCalling) return
        // Fails when origin, destination or service type is missing; a common error toast is shown
        // instead.
        val request = buildCallRequest() ?: run {
            showToast.value = getString(StringIds.wheel_error_common)
            return
        }
        HomeTracker.addClickCallButtonEvent()
        // Measures from the last known position, or else from the origin itself, which gives 0 m
        // and so the plain confirmation. Missing origin coordinates count as 0.0.
        DriverDistanceCheck(request) { far ->
            viewAction.value = if (far) ViewAction.ShowOrigin5kmFarDialog(request) else ViewAction.CheckOriginDestination(request)
        }.invoke(updateCurrentLocation.value ?: request.origin.let { Coordinate(it.lat ?: 0.0, it.lng ?: 0.0) })
    }

    private fun buildCallRequest(): CallRequest? {
        val option = getCallOption()
        val origin = option.origin ?: return null
        val destination = option.destination ?: return null
        val type = serviceType ?: return null
        // With no fare type chosen, the call goes as AI.
        val fare = fareType ?: WheelFareType.AI
        // The payment choice is resolved now and may be null.
        val payment = selectedPayment?.invoke()
        val bizInfo = bizGroup?.let {
            CallRequestBizInfo(bizPayInitInfo?.getBizPaymentMethod(), bizIsPayByPoint, it.id, bizUseCode = bizReason)
        }
        // A biz call paid by points or the corporate card is billed to the company.
        val billedToBiz = bizInfo != null && (bizIsPayByPoint || bizInfo.bizPayInitType == BizPaymentMethod.CORPORATE_CARD)
        // Offline payment wins over biz billing: a biz call with a corporate card but an offline
        // method still goes as CASH.
        val offline = payment?.isOffline() == true
        val payType = when {
            offline -> "CASH"
            billedToBiz -> "BIZ"
            else -> payment?.type?.name
        }
        // Coupons and points are not used on biz calls.
        val coupon = appliedCoupons[type]?.takeUnless { bizInfo != null }
        // fixedFare is sent only under Custom. The card key is dropped for cash and for biz
        // billing, the card name on any biz call, and points on any biz call. standardEstimation
        // is always the STANDARD estimate, whichever type is chosen.
        return CallRequest(
            carId = vehicleCode,
            fixedFare = if (fare == WheelFareType.Custom) fixedFare else null,
            origin = origin,
            destination = destination,
            wayPoints = option.wayPoints,
            paymentMethodType = payType,
            autoPayCardKey = if (offline || billedToBiz) null else payment?.id,
            couponId = coupon?.id,
            standardEstimation = findEstimation(ServiceType.STANDARD)?.fareInfo,
            pin = null,
            cardName = payment?.takeUnless { bizInfo != null }?.name,
            couponDiscountValue = coupon?.discountValue,
            bizInfo = bizInfo,
            phoneNumber = option.phoneNumber,
            fareType = fare,
            eventCodes = emptyList(),
            selectedEstimation = findEstimation(type),
            useTPoint = useTPoint && bizInfo == null,
            hadNoCarInfo = false,
            scheduledAt = reserveDate?.localDateTime?.formatReserveDate(),
            estimationList = estimationList.orEmpty(),
            currentLocation = updateCurrentLocation.value
        )
    }

    /** Confirmed by the user: the call goes with the car chosen for it; a reservation shows its terms first. */
    fun checkCarAndCallDriver(request: CallRequest) {
        // The stored vehicle code wins; the request's own car id is used only when none is stored.
        val withCar = request.copy(carId = vehicleCode ?: request.carId)
        val date = reserveDate
        if (date != null) {
            // reservationProperty is null unless the date picker has loaded it.
            showReserveInfoDialog.value = ShowReserveInfoDialog(withCar, date, reservationProperty)
        } else {
            callRequestCheckPinOrBizPin(withCar)
        }
    }

    /**
     * Sends the call. A biz group that asks for its password or a payment method that asks for the PIN
     * is refused by the gateway, whose answer handleCallApiBadRequest turns into the dialog.
     */
    fun callRequestCheckPinOrBizPin(request: CallRequest) {
        // Forwards to callRequest without a check of its own.
        callRequest(request)
    }

    /**
     * Loaded by showReserveDateTimePicker and passed along in the reservation dialog.
     */
    private var reservationProperty: ReservationProperty? = null

    /** Opens the fare type picker of the chosen service type: the AI fare, the meter and a fare typed in. */
    fun showSelectFareType() {
        // Nothing opens without a chosen type, its estimate and that estimate's fare info.
        val type = serviceType ?: return
        val estimation = findEstimation(type) ?: return
        val info = estimation.fareInfo ?: return
        // This order fixes the dialog positions: AI 0, Meter 1, Custom 2.
        val fareTypes = listOf(WheelFareType.AI, WheelFareType.Meter, WheelFareType.Custom)
        val list = fareTypes.map {
            FareTypeListItem(
                it,
                getString(
                    when (it) {
                        WheelFareType.AI -> StringIds.wheel_call_ai_fare
                        WheelFareType.Meter -> StringIds.wheel_fare_type_meter
                        WheelFareType.Custom -> StringIds.wheel_fare_type_direct_input
                    }
                )
            )
        }
        // With no fare type chosen, AI is shown as selected.
        val current = fareType ?: WheelFareType.AI
        viewAction.value = ViewAction.ShowFareTypeDialog(
            list,
            ShowFixedFareInput(
                fixedFare = fixedFare ?: info.recommendedFixedFare ?: info.getAiFare(),
                estimatedFare = info.estimatedInfo?.fare ?: 0,
                fixedFareRange = info.fixedFareRange,
                coupon = appliedCoupons[type],
                tPoint = tPoint?.takeIf { useTPoint }?.pointInfo?.paymentAvailableAmount?.toInt() ?: 0,
                fareType = current
            ),
            fareTypes.indexOf(current),
            info.aiFare?.isBusanEvent() == true
        )
    }

    /** The reservation's date picker, within the times the server takes reservations for now. */
    fun showReserveDateTimePicker() {
        // The properties are fetched on every open. Without available times, nothing is shown and
        // no error is raised.
        viewModelScope.launch {
            try {
                val property = propertyRepository.getReservationProperties()
                reservationProperty = property
                val time = property.availableScheduledTime ?: return@launch
                showReserveDateTimePicker.value = ShowReserveDatePicker(
                    time.min,
                    time.max,
                    property.bizVipCallPopupUrl,
                    reserveDate?.localDateTime?.let { ZonedDateTime.ofInstant(it.toInstant(), ZoneId.systemDefault()) }
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
                showUnknownErrorToast.value = Unit
            }
        }
    }

    /** The origin the deep link recommended. */
    fun updateOrigin(pointable: com.kakao.t.library.locationsearch.model.Pointable) {
        // The looked-up point becomes the origin as is, and the route is estimated again.
        setOrigin(LocationRequest(pointable))
    }

    fun dismissReserveDialog() {
        // Posts a command; the reservation data here is not changed.
        dismissReserveDialog.value = Unit
    }

    /** After the PIN screen: the request that waited for it is sent. */
    fun requestCallWithPinResult() {
        // Nothing is sent when no request is waiting, because it is cleared after a success.
        pendingCallRequest?.let { callRequest(it) }
    }

    /**
     * The flag is raised and the request kept before sending, so a second tap or a retry before
     * the answer is refused.
     */
    private fun callRequest(request: CallRequest) {
        if (driverCalling) return
        driverCalling = true
        pendingCallRequest = request
        viewAction.value = ViewAction.ShowLoading
        viewModelScope.launch {
            try {
                val call = makeCallUseCase(request)
                // The placed call is now active: the screens that follow it route only active calls.
                CallPrefs.putActiveCallId(call.id)
                // Cleared only on success, so after a failure requestCallWithPinResult can send
                // the same request again.
                pendingCallRequest = null
                HomeTracker.addCallRequestEvent(request, call, null, serviceType?.name)
                viewAction.value = ViewAction.DismissLoading
                callRequestSuccess.value = Unit
                // A reservation opens its detail screen; an immediate call opens dispatching.
                viewAction.value = if (call.isReservation()) ViewAction.ShowReserveDetail(call) else ViewAction.ShowDispatching(call)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                viewAction.value = ViewAction.DismissLoading
                viewAction.value = ViewAction.CallApiBadRequest(e, request)
            } finally {
                // Runs after success, failure and cancellation alike. The observer posts
                // isDriverCalling only when the value flips.
                driverCalling = false
            }
        }
    }

    /** A refused call: the gateway's code picks the dialog; other failures show the common error. */
    fun handleCallApiBadRequest(error: Throwable, callRequest: CallRequest) {
        // Anything that is not a gateway error shows the generic error.
        val gateway = error as? GatewayException ?: run {
            showUnknownError.value = Unit
            return
        }
        // Each listed code opens its own screen. Any other code shows the server's message when
        // there is one, else the generic error.
        when (gateway.code) {
            4031 -> viewAction.value = ViewAction.ShowLimitedUser
            4014 -> viewAction.value = ViewAction.ShowKakaoPayConnect
            4230 -> showPinLock.value = Unit
            4231 -> viewAction.value = ViewAction.ShowPayPasswordLimit
            else -> {
                val message = gateway.message
                if (message.isNullOrEmpty()) showUnknownError.value = Unit
                else viewAction.value = ViewAction.ShowMessageDialog(message)
            }
        }
    }


    /**
     * Example: with two on-demand calls running, no phone is preselected and pendingCount is 2;
     * with none, Mine is chosen. Only the failure path goes through selectPhoneMyNumber and so
     * also stores a null number. Cancellation is rethrown.
     */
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
            viewModel.updateViewAction(viewModel.getOwnership(), null)
        } catch (th: Throwable) {
            if (th is CancellationException) {
                throw th
            }
            viewModel.selectPhoneMyNumber()
        }
    }

    /**
     * setWayPoints runs after the store because getEstimatedRoute reads the waypoints back from
     * the call option.
     */
    fun updateWayPoints(viewModel: CallViewModel3, request: List<LocationRequest>?) {
        val wayPointRequests = request
        // A non-null list is stored and applied. Null clears both the stored option and the
        // applied waypoints.
        if (wayPointRequests != null) {
            viewModel.callOptionStore(wayPoints = wayPointRequests)
            viewModel.setWayPoints(wayPointRequests)
            return
        }
        viewModel.callOptionStore(wayPoints = null)
        viewModel.setWayPoints(null)
    }

    /**
     * Posts the new date on every assignment, even an unchanged one; null clears it.
     */
    inner class ReserveDateObserver(initialValue: ReserveDate?, private val viewModel: CallViewModel3) : ObservableProperty<ReserveDate?>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: ReserveDate?, newValue: ReserveDate?) {
            viewModel.updateReserveDate.setValue(newValue?.localDateTime)
        }
    }

    /**
     * Example: [A, B] gives hasWayPoint true and the text "A, B"; null or empty gives false and
     * null text.
     */
    inner class WayPointObserver(initialValue: List<LocationRequest>?, private val viewModel: CallViewModel3) : ObservableProperty<List<LocationRequest>?>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: List<LocationRequest>?, newValue: List<LocationRequest>?) {
            viewModel.hasWayPoint.setValue(newValue.orEmpty().isNotEmpty())
            viewModel.wayPointText.setValue(viewModel.getWayPointText(newValue))
        }
    }

    /**
     * Every assignment refreshes the fare. A change to a non-null type resets coupons only when
     * there was a previous type, so the first pick keeps them, and then stores the new estimate.
     * Assigning null only posts it, and refreshFare returns early.
     */
    inner class ServiceTypeObserver(initialValue: ServiceType?, private val viewModel: CallViewModel3) : ObservableProperty<ServiceType?>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: ServiceType?, newValue: ServiceType?) {
            viewModel.selectedServiceType.setValue(newValue)
            viewModel.refreshFare()
            if (oldValue != newValue && newValue != null) {
                if (oldValue != null) {
                    viewModel.onServiceTypeChanged(oldValue, newValue)
                }
                viewModel.refreshServiceFare(newValue, viewModel.fareType)
            }
        }
    }

    /**
     * On a change, refreshServiceFare rebuilds the service list again after the rebuild above, and
     * stores the new fare type with the chosen estimate.
     */
    inner class FareTypeObserver(initialValue: WheelFareType?, private val viewModel: CallViewModel3) : ObservableProperty<WheelFareType?>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: WheelFareType?, newValue: WheelFareType?) {
            viewModel.currentFareType.setValue(newValue)
            viewModel.refreshFare()
            viewModel.updateFareByServiceType()
            if (oldValue != newValue) {
                viewModel.refreshServiceFare(viewModel.serviceType, newValue)
            }
        }
    }

    /**
     * Runs on every assignment, even of the same list.
     */
    inner class EstimationListObserver(initialValue: List<Estimation>?, private val viewModel: CallViewModel3) : ObservableProperty<List<Estimation>?>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: List<Estimation>?, newValue: List<Estimation>?) {
            viewModel.updateFareByServiceType()
        }
    }

    /**
     * Posts only when the flag actually flips.
     */
    inner class DriverCallingObserver(initialValue: Boolean, private val viewModel: CallViewModel3) : ObservableProperty<Boolean>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            if (oldValue != newValue) {
                viewModel.isDriverCalling.setValue(newValue)
            }
        }
    }

    /**
     * A non-empty via name overrides both name and display name, and the stop goes to the via's
     * index through addLocation.
     */
    inner class SearchItemLocation(private val viewModel: CallViewModel3, private val item: Via) : Function1<Pointable, Unit> {
        override fun invoke(pointable: Pointable) {
            val request = if (item.name.isNullOrEmpty().not()) {
                LocationRequest(pointable).copy(name = item.name, displayName = item.name)
            } else {
                LocationRequest(pointable)
            }
            viewModel.addLocation(request, item.index)
        }
    }

    /**
     * A null position and null origin coordinates count as 0.0. distanceTo gives metres, so
     * exactly 5000 m is not far.
     */
    inner class DriverDistanceCheck(private val callRequest: CallRequest, private val callback: Function1<Boolean, Unit>) : Function1<Coordinate?, Unit> {
        override fun invoke(coordinate: Coordinate?) {
            val myLocation = Location("myLocation")
            myLocation.setLatitude(coordinate?.latitude ?: 0.0)
            myLocation.setLongitude(coordinate?.longitude ?: 0.0)

            val destLocation = Location("result")
            destLocation.setLatitude(callRequest.origin?.lat ?: 0.0)
            destLocation.setLongitude(callRequest.origin?.lng ?: 0.0)

            // true when the current position is more than 5 km away from the call's origin
            if (myLocation.distanceTo(destLocation) > 5000.0f) {
                callback.invoke(true)
            } else {
                callback.invoke(false)
            }
        }
    }

    /**
     * The link's coordinate replaces the looked-up point's, and a non-empty link name replaces its
     * names.
     */
    inner class DeepLinkDestLocation(private val viewModel: CallViewModel3, private val text: String?, private val data: DeepLinkData) : Function1<Pointable, Unit> {
        override fun invoke(pointable: Pointable) {
            // The let chain yields the text only when it is non-empty; otherwise the point keeps
            // its own names.
            val request = text.isNullOrEmpty().not().let { if (!it) null else text }?.let { text ->
                LocationRequest(pointable).copy(lat = data.destCoord?.latitude, lng = data.destCoord?.longitude, name = text, displayName = text)
            } ?: LocationRequest(pointable).copy(lat = data.destCoord?.latitude, lng = data.destCoord?.longitude)
            viewModel.setDestination(request)
        }
    }

    /**
     * A non-empty text replaces the point's names before it becomes the destination.
     */
    inner class DestTextLocation(private val viewModel: CallViewModel3, private val text: String?) : Function1<Pointable, Unit> {
        override fun invoke(pointable: Pointable) {
            val request = if (text.isNullOrEmpty().not()) {
                LocationRequest(pointable).copy(name = text, displayName = text)
            } else {
                LocationRequest(pointable)
            }
            viewModel.setDestination(request)
        }
    }

    /**
     * With showRecommend the flag is passed on to initOrigin; without it, originPending is cleared
     * first and the current position is looked up again.
     */
    inner class OriginResetAction(private val viewModel: CallViewModel3, private val showRecommend: Boolean) : Function0<Unit> {
        override fun invoke() {
            if (showRecommend) {
                viewModel.initOrigin(true)
            } else {
                viewModel.originPending = false
                viewModel.initOrigin()
            }
        }
    }

    /**
     * Same as DeepLinkDestLocation, but for the origin.
     */
    inner class DeepLinkOriginLocation(private val viewModel: CallViewModel3, private val text: String?, private val data: DeepLinkData) : Function1<Pointable, Unit> {
        override fun invoke(pointable: Pointable) {
            val request = text.isNullOrEmpty().not().let { if (!it) null else text }?.let { text ->
                LocationRequest(pointable).copy(lat = data.originCoord?.latitude, lng = data.originCoord?.longitude, name = text, displayName = text)
            } ?: LocationRequest(pointable).copy(lat = data.originCoord?.latitude, lng = data.originCoord?.longitude)
            viewModel.setOrigin(request)
        }
    }

    /**
     * setDeepLink passes true, so the point is offered on the recommendation screen instead of
     * becoming the origin; with false, it becomes the origin with the link's name when that name
     * is non-empty.
     */
    inner class DeepLinkRecommendLocation(private val viewModel: CallViewModel3, private val showRecommend: Boolean, private val text: String?) : Function1<Pointable, Unit> {
        override fun invoke(pointable: Pointable) {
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

    /**
     * A non-empty text replaces the point's names before it becomes the origin.
     */
    inner class OriginTextLocation(private val viewModel: CallViewModel3, private val text: String?) : Function1<Pointable, Unit> {
        override fun invoke(pointable: Pointable) {
            val request = text.isNullOrEmpty().not().let { if (!it) null else text }?.let { text ->
                LocationRequest(pointable).copy(name = text, displayName = text)
            } ?: LocationRequest(pointable)
            viewModel.setOrigin(request)
        }
    }

    /**
     * A no-op action.
     */
    internal class EmptyAction : Function0<Unit> {
        override fun invoke() {
        }
    }

    /**
     * Reports false to the wrapped callback when invoked.
     */
    inner class FalseCallback(private val callback: Function1<Boolean, Unit>) : Function0<Unit> {
        override fun invoke() {
            callback.invoke(false)
        }
    }

    /**
     * The failure handler for a destination lookup by place id; a failure changes nothing.
     */
    object DoNothingX : () -> Unit {
        override fun invoke() = Unit

    }

    /**
     * Inner, so it reaches addLocation directly.
     */
    inner class NamedItemSelected(private val via: Via) : (Pointable) -> Unit {
        /**
         * A non-empty via name overrides both name and display name of the picked point; a null or
         * empty name keeps the point's own values.
         */
        override fun invoke(it: Pointable) {
            val location =
                if (via.name != null && via.name.isNotEmpty()) {
                    LocationRequest(it).copy(name = via.name, displayName = via.name)
                } else {
                    LocationRequest(it)
                }
            addLocation(location, via.index)
        }
    }

    /**
     * The failure handler for a destination lookup by coordinate; it does nothing.
     */
    object DoNothingZ : () -> Unit {
        override fun invoke() = Unit

    }

    /**
     * The via's coordinate replaces the looked-up point's, with the via's name when it is
     * non-empty, and the stop goes to its index.
     */
    inner class NamedCoordSelected(private val via: Via) : (Pointable) -> Unit {
        override fun invoke(it: Pointable) {
            val location =
                if (via.name != null && via.name.isNotEmpty()) {
                    LocationRequest(it).copy(
                        lat = via.coord?.latitude,
                        lng = via.coord?.longitude,
                        name = via.name,
                        displayName = via.name
                    )
                } else {
                    LocationRequest(it).copy(
                        lat = via.coord?.latitude,
                        lng = via.coord?.longitude
                    )
                }
            addLocation(location, via.index)
        }
    }

    /**
     * The failure handler for a stop lookup by place id; it does nothing.
     */
    object DoNothingV : () -> Unit {
        override fun invoke() = Unit

    }
    /**
     * A non-empty keyword becomes the destination's name and display name.
     */
    inner class SearchKeywordSelected(private val keyword: String?) : (Pointable) -> Unit {
        override fun invoke(it: Pointable) {
            val location =
                if (keyword != null && keyword.isNotEmpty()) {
                    LocationRequest(it).copy(name = keyword, displayName = keyword)
                } else {
                    LocationRequest(it)
                }
            setDestination(location)
        }
    }

    /**
     * The failure handler for a stop lookup by coordinate; it does nothing.
     */
    object DoNothingT : () -> Unit {
        override fun invoke() = Unit

    }
    /**
     * Any property delegated to it refreshes the fare on every assignment, whatever the old value
     * was.
     */
    inner class ObservedPropertyListener<T>(initialValue: T) : ObservableProperty<T>(initialValue) {

        override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
            refreshFare()
        }
    }

    // Waits briefly, then notifies about the changed point balance; failures other than cancellation are only logged.
    private suspend fun CallViewModel3.showToastAfterDelay(logTree: Timber.Tree) {
        try {
            delay(100L)
            // The toast shows only when the payment choice resolves to a non-null method.
            selectedPayment?.invoke()?.run {
                showToast.value = getString(StringIds.wheel_call_coupon_t_point_changed)
            }
        } catch (tr: CancellationException) {
            throw tr
        } catch (tr: Throwable) {
            logTree.w(tr)
        }
    }
}
