package app.taxi.payment

import analytics2.AnalyticsEvent
import app.call.session.LocalActiveCallPrefs
import app.location8.showStatusActivity
import app.retry.TaxiCallRepository
import app.taxi.TaxiClient
import app.taxi.tiara.addNewTiaraEventWithSessionId
import app.taxi.tiara.CallEventLogger
import app.call.GetCallQueries
import app.call.GetCallProperties
import app.di24.KoinProvider
import com.kakao.taxi.model.CallProperties
import org.koin.core.component.get
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.MediatorLiveData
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
import app.biz2.ZenriRa
import app.biz2.BizGroup2
import app.biz2.BizPayInitInfo
import app.call.session.LocalUserPrefs
import com.kakao.taxi.model.RequestRideOptionsUpdateData
import com.kakao.taxi.model.RideItemMappedData
import com.kakao.taxi.model.RideItemRouteResultData
import com.kakao.taxi.model.Fare
import com.kakao.taxi.model.TaxiMultiRouteRideItemFareList
import app.reservation.ServiceMarker
import taxi.usecase.RideItemUseCase

/**
 * Drives region lookup for return-taxi offers and call creation. Results and errors reach the
 * screen through the LiveData sources.
 */
class TaxiCallViewModel(private val callUseCase: GetCallQueries) : ViewModel(), KoinProvider {

    private val regionInfoSource = MutableLiveData<RegionInfo?>()
    val regionInfo: LiveData<RegionInfo?> = regionInfoSource
    var isSelectReturnTaxi = false

    var isMultiService = false
    private val createReserveCallSource = MutableLiveData<String>()
    var createdCall: TaxiCall? = null
    private val fragmentChangedSource = MutableLiveData<Unit>()
    var combinationList: List<RideItem> = emptyList()
    var combinationRideItemList: List<RideItem> = emptyList()

    /** The last combination list the ride options brought (RideItemLoader sets it); the option detail collects it. */
    val combinationListFlow = kotlinx.coroutines.flow.MutableStateFlow(com.kakao.taxi.model.CombinationRideItemList(emptyList()))

    /** Agreement codes the user accepted for the business call (AgreementsSaver). */
    var bizAgreements: List<String> = emptyList()
        private set

    fun putAgreements(codes: List<String>) {
        bizAgreements = codes
    }

    /** The business agreements, given once bizInfoAgreements() was asked for them. */
    val bizInfoAgreements = MutableLiveData<List<String>?>(null)

    fun bizInfoAgreements() {
        bizInfoAgreements.value = bizAgreements
    }

    internal val selectedTaxiItemSource = MutableLiveData<RideItem>()
    val rideOptionsUpdated = MutableLiveData<List<WrappedRideItem>>()
    val createCallFare = 0
    private val dismissDialogSource = MutableLiveData<Throwable>()
    private val paymentCardErrorSource = MutableLiveData<String>()
    private val tPointErrorSource = MutableLiveData<Pair<Int, String?>>()
    private val routeRefreshErrorSource = MutableLiveData<String>()
    private val callErrorSource = MutableLiveData<Throwable?>()
    val networkErrorOccurred = MutableLiveData<Unit>()

    // How the call screen was opened; the activity sets these from its intent.
    var currentCategory: String = ""
    var fromReservationHome = false
    var showBizSelector = false
    var fromPet = false
    var multiCall = false
    var fromAfterDispatch = false
    var fromAfterDispatchMultiCallSize = 0
    var bizId: String? = null
    var bizUseCode: String? = null
    var bizAppointedReservationQRCodeData: AppointedReservationQRCodeData? = null
    var bizCall = false
    var needToShowZenriRaSelector = false
    var taxiFromDeepLink = false
    var taxiKind: RideItem.TaxiCarType? = null
    var taxiReferrerFromDeepLink: String? = null
    var selectAllItemFromFail: String? = null

    // The business profile in use: the account's profile with the group chosen for this call.
    private val zenriRaSource = MutableLiveData<Pair<ZenriRa, BizGroup2>?>(null)
    val zenriRaChanged: LiveData<Pair<ZenriRa, BizGroup2>?> = zenriRaSource
    val businessProfile: Pair<ZenriRa, BizGroup2>?
        get() = zenriRaSource.value

    // The account's business profile as last loaded, before a group is chosen.
    val availableZenriRaUpdated = MutableLiveData<ZenriRa?>(null)

    /** The source behind [availableZenriRaUpdated], for the profile loader. */
    internal val availableZenriRaSource: MutableLiveData<ZenriRa?>
        get() = availableZenriRaUpdated

    /** The business profile service, from the taxi Koin. */
    internal val bizRepository: app.biz.convert.BizService
        get() = get()
    var bizPayInitInfo: BizPayInitInfo? = null
    var rideItemIds: List<Int> = emptyList()
    var isReservationBizGroup = false
    var isGoToBizReservationHome = false
        private set
    var isFromBizTap = false
    var isBoosterCallCheck = false
    var deepLinkReferrer: String? = null
    var deepLinkTaxiType: String? = null
        private set
    var deepLinkDemandType: String? = null
        private set
    var referrerFromOther: String? = null
        private set
    var referrerFromOtherRideItemType: String? = null
        private set

    // One-shot signals to the home screen: set up the business call again, pay info ready, opened
    // from a QR code or from the business tab.
    val simpleBizReInit = SingleUpdateLiveData<Unit>()
    val bizPayInitEvent = SingleUpdateLiveData<Unit>()
    val fromQREvent = SingleUpdateLiveData<Unit>()
    val fromBizTab = SingleUpdateLiveData<Unit>()

    // The origin guide shows until the user has seen it once.
    val showGuide: LiveData<Boolean> = liveData { emit(LocalUserPrefs.showNewHomeGuide) }

    fun markGuideShown() {
        LocalUserPrefs.showNewHomeGuide = false
    }

    fun setGoToBizReservationHome(goTo: Boolean) {
        isGoToBizReservationHome = goTo
    }

    fun setReferrerFromOther(referrer: String?) {
        referrerFromOther = referrer
    }

    fun setReferrerFromOtherRideItemType(rideItemType: String?) {
        referrerFromOtherRideItemType = rideItemType
    }

    fun setDeepLinkTaxiType(taxiType: String?) {
        deepLinkTaxiType = taxiType
    }

    fun setDeepLinkDemandType(demandType: String?) {
        deepLinkDemandType = demandType
    }

    fun setBusinessProfile(profile: Pair<ZenriRa, BizGroup2>?) {
        zenriRaSource.value = profile
    }

    /** A business call starts again from the group choice: the chosen group and pay info are dropped. */
    fun initBizCallInfo() {
        zenriRaSource.value = null
        bizPayInitInfo = null
        rideItemIds = emptyList()
        bizCall = false
    }

    /** Drops the ride item chosen for the last call. */
    fun clearItem() {
        selectedTaxiItemSource.value = null
    }

    val fragmentChanged: LiveData<Unit> = fragmentChangedSource
    val callErrorOccurred: LiveData<Throwable?> = callErrorSource

    // A reserved call opens its status screen from here.
    private val statusChangedSource = SingleUpdateLiveData<TaxiCall>()
    val statusChanged: LiveData<TaxiCall> = statusChangedSource

    val getCurrentLocation: LiveData<Location> = liveData { lastLocationFlow() }

    // The product's call properties (rolling messages, reservation values); null when the lookup fails.
    val callProperties: LiveData<CallProperties?> = liveData {
        emit(
            try {
                get<GetCallProperties>().invoke()
            } catch (ce: CancellationException) {
                throw ce
            } catch (e: Throwable) {
                null
            }
        )
    }

    // The call to set up again (after a failed or cancelled one), as the repository keeps it.
    val taxiCallOptionLiveData: LiveData<CallOption> = liveData {
        TaxiCallRepository.retryCall?.let { emit(it) }
    }

    // The option select screen: the picked ride item and the state it keeps while options refresh.
    val selectedTaxiItem: LiveData<RideItem> = selectedTaxiItemSource
    val dismissDialogCommand: LiveData<Throwable> = dismissDialogSource
    // The ride option loader's failures, shown as route errors.
    internal val rideOptionsErrorSource = SingleUpdateLiveData<Throwable>()
    internal val routeErrorSource = MediatorLiveData<Throwable?>().apply { addSource(rideOptionsErrorSource) { value = it } }
    val routeErrorOccurred: LiveData<Throwable?> = routeErrorSource
    var currentLocation: Location? = null
    var currentTaxiItem: RideItem? = null
    var isChangeOriginOrDestination = false
    var isOnlyReservationItem = false
    var isRetryCall = false
    var selectedContactNumber: String? = null
    internal var updateOnlyReservation = false
    /** Raised while a reservation time picked on the option screens is being applied. */
    var changeReservationState = false
    /** The ride item id chosen before the route was edited (null: none to restore). */
    var beforeSelectedTaxiItemId: Int? = null
    private var reservationItemFromSearch = false
    internal var normalRideOptionsSize = 0

    var item: RideItem?
        get() = selectedTaxiItemSource.value
        set(value) {
            selectedTaxiItemSource.value = value
        }

    /** With a reservation set, a refresh of the ride options asks for reservation items only. */
    fun setUpdateOnlyReservation(onlyReservation: Boolean) {
        updateOnlyReservation = onlyReservation
    }

    fun setReservationItemFromSearch(fromSearch: Boolean) {
        reservationItemFromSearch = fromSearch
    }

    /** Whether the reservation item was picked from the search (set by setReservationItemFromSearch). */
    val isReservationItemFromSearch: Boolean
        get() = reservationItemFromSearch

    /** The ride type of the item last picked on the option detail (null: none picked there yet). */
    var currentSelectedTaxiItem: String? = null

    /** The id of the item last picked on the option detail, as text. */
    var currentSelectedTaxiItemId: String? = null

    /** The on-demand item that was selected when a reservation began: deleting the reservation restores it. */
    var onDemandReservationRideItem: RideItem? = null

    /** Set once a deleted reservation gave the saved on-demand item back; a new reservation clears it. */
    var clearedOnDemandItem = false

    fun setNormalRideOptionsSize(size: Int) {
        normalRideOptionsSize = size
    }

    /** Looks up, in the background, whether a return taxi is offered between the two places. */
    fun checkIsExistReturnTaxi(origin: LocationItem, destination: LocationItem, isReturn: Boolean) {
        viewModelScope.launch {
            loadReturnRegionInfo(origin, destination, isReturn)
        }
    }

    /** A reloaded business profile; the screen shows the biz option from it. */
    fun updateZenriRa(profile: ZenriRa?) {
        availableZenriRaUpdated.value = profile
    }

    /** The deep link's taxi type applies to the first option list only. */
    fun clearDeepLinkTaxiType() {
        deepLinkTaxiType = null
    }

    /** Set while the reservation info of the option detail is being changed. */
    var isUpdateReservationInfo = false

    /** The reservation time a deep link asked for, if any. */
    var deepLinkReservationTime: Long? = null

    fun clearDeepLinkDemandType() {
        deepLinkDemandType = null
    }

    fun clearDeepLinkReservationTime() {
        deepLinkReservationTime = null
    }

    fun clearCallErrorLiveData() {
        callErrorSource.value = null
    }

    /** The selector of business groups shows only on the biz tab, before any group is chosen. */
    fun initZenriRa(fromBizTap: Boolean) {
        needToShowZenriRaSelector = fromBizTap
    }

    /** True when the two places are the same or closer than 100 m, so no ride can run between them. */
    fun checkOriginDestination(origin: LocationItem, destination: LocationItem): Boolean =
        (origin.latitude == destination.latitude && origin.longitude == destination.longitude) ||
            (origin.name.isNotEmpty() && origin.name == destination.name) ||
            Location(origin.latitude ?: 0.0, origin.longitude ?: 0.0)
                .getDistanceMeter(Location(destination.latitude ?: 0.0, destination.longitude ?: 0.0)) < 100

    fun clearCallValidationCheckLiveData() {
    }

    /**
     * Updates regionInfo and isSelectReturnTaxi from the region lookup between origin and
     * destination. A null lookup result leaves both unchanged.
     */
    suspend fun loadReturnRegionInfo(
        origin: LocationItem, 
        destination: LocationItem, 
        isReturn: Boolean
    ) {
        val info = try {
            TaxiClient.taxi.getBizRegion(
                origin.latLng(), 
                destination.latLng()
            )
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Throwable) {
            regionInfoSource.value = null
            isSelectReturnTaxi = false
            return
        }
        info?.let {
            if (!it.showReturnTaxi) {
                isSelectReturnTaxi = false
                regionInfoSource.value = null
            } else {
                // With a return taxi selected, every result is pushed. Otherwise the value only
                // changes when the destination code differs, so observers don't get the same
                // region again.
                if (isSelectReturnTaxi) {
                    regionInfoSource.value = it
                } else if (regionInfoSource.value?.destination?.code != it.destination?.code) {
                    isSelectReturnTaxi = false
                    regionInfoSource.value = it
                }
            }
            // isReturn forces the result out even when the branches above skipped it.
            if (isReturn) {
                regionInfoSource.value = it
            }
        }
    }

    fun createCall(
        callOption: CallOption,
        eventCode: String,
        operationType: Boolean,
        debtReady: Boolean?
    ) {
        // Runs in viewModelScope, so clearing the ViewModel cancels the request. The debt-retry
        // path calls this again to start a fresh attempt.
        viewModelScope.launch {
            createCallCoroutine(callOption, eventCode, operationType, debtReady)
        }
    }

    private suspend fun createCallCoroutine(
        callOption: CallOption,
        eventCode: String,
        operationType: Boolean,
        debtReady: Boolean?
    ) {
        try {
            // Handle bizGroup password
            if (callOption.bizGroup != null && callOption.bizPayType != "personal_card") {
                callOption.bizPassword = TaxiCallRepository.getBizPassWord()
                clearCallValidationCheckLiveData()
            }

            // Request call from repository
            val call = TaxiCallRepository.requestCall(callOption)

            if (!isMultiService) {
                // Single service mode
                if (call.id.isNotEmpty()) {
                    val authenticatedCall = callUseCase.getCall(call.id)!!
                    
                    selectedTaxiItemSource.value?.let { selectedItem ->
                        authenticatedCall.addRideItem(selectedItem)
                    }
                    
                    callOption.origin?.let { authenticatedCall.origin = it }
                    callOption.destination?.let { authenticatedCall.destination = it }
                    
                    authenticatedCall.addOptionValue(callOption)
                    createdCall = authenticatedCall
                    
                    // A reserved call is stored as the active call and opens the status screen
                    // directly. A normal call only signals a fragment change.
                    if (callOption.reservation != null) {
                        // Reserved call handling
                        LocalActiveCallPrefs.set(call.id)
                        statusChangedSource.postValue(authenticatedCall)
                        
                        val tiaraData = mapOf(
                            "id" to call.id,
                            "categoryId" to createCallFare,
                            "category" to regionInfo.value?.origin?.code.toString()
                        )
                        
                        addNewTiaraEventWithSessionId(
                            AnalyticsEvent.NewTiaraEvent(
                                actionName = "\ud0dd\uc2dc_\uc544\uc774\ud15c\ub514\ud14c\uc77c_\uc608\uc57d\ud558\uae30",
                                customProps = tiaraData,
                                sectionName = "\ud0dd\uc2dc",
                            )
                        )
                    } else {
                        // Normal call handling
                        fragmentChangedSource.postValue(Unit)
                    }
                }
            } else {
                // Multi-service mode
                if (callOption.reservation != null) {
                    // setValue needs the main thread. viewModelScope resumes on the main
                    // dispatcher after the suspending calls above.
                    createReserveCallSource.value = call.id
                    
                    val tiaraData = mapOf(
                        "id" to call.id,
                        "categoryId" to createCallFare,
                        "category" to regionInfo.value?.origin?.code.toString()
                    )
                    
                    addNewTiaraEventWithSessionId(
                        AnalyticsEvent.NewTiaraEvent(
                            actionName = "\ud0dd\uc2dc_\uc544\uc774\ud15c\ub514\ud14c\uc77c_\uc608\uc57d\ud558\uae30",
                            customProps = tiaraData,
                            sectionName = "\ud0dd\uc2dc",
                        )
                    )
                }
                
                TaxiPlugin.navigationApi.home(true)
            }

            // Log call event
            viewModelScope.launch(Dispatchers.IO) {
                val rideItemIndex = rideOptionsUpdated.value?.indexOfFirst { item ->
                    item.displayRideItem?.rideItemType == callOption.rideItem?.rideItemType
                } ?: -1

                CallEventLogger.addCallEventLog(
                    callOption,
                    debtReady ?: false,
                    operationType,
                    rideItemIndex,
                    eventCode,
                    combinationList,
                    combinationRideItemList,
                    call.id
                )
            }
            
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Throwable) {
            // Every branch posts dismissDialogSource, except a successful debt collection, which
            // retries instead.
            when (e) {
                is GatewayException -> {
                    when (e.code) {
                        // Unpaid debt: collect it, then retry the call
                        4020 -> {
                            // fromDebt is set before the retry so the repeated request is marked
                            // as following debt collection.
                            TaxiPlugin.pluginContext.userApi.collectDebts({
                                callOption.isFromDebt = true
                                createCall(callOption, eventCode, operationType, debtReady)
                            }, {
                                dismissDialogSource.postValue(e)
                            })
                        }
                        
                        4061 -> {
                            dismissDialogSource.postValue(e)
                            paymentCardErrorSource.postValue(e.message)
                        }
                        
                        // These three codes share one handler. The code is posted with the message
                        // so the observer can tell them apart.
                        6002,
                        6020,
                        6021 -> {
                            dismissDialogSource.postValue(e)
                            tPointErrorSource.postValue(e.code to e.message)
                        }
                        
                        30008 -> {
                            dismissDialogSource.postValue(e)
                            routeRefreshErrorSource.postValue(e.message)
                        }
                        
                        else -> {
                            dismissDialogSource.postValue(e)
                            callErrorSource.postValue(e)
                        }
                    }
                }
                
                is TaxiCallRepository.BizPassWordMissingException -> {
                    dismissDialogSource.postValue(e)
                }
                
                is UnknownHostException -> {
                    dismissDialogSource.postValue(e)
                    networkErrorOccurred.postValue(Unit)
                }
                
                else -> {
                    dismissDialogSource.postValue(e)
                    callErrorSource.postValue(e)
                }
            }
        }
    }

    // <editor-fold desc="ride options (option select screen)">
    internal val rideOptionsUseCase: RideItemUseCase get() = get()

    /** The product group the ride options are listed under. */
    internal val callTypeName: String get() = if (bizCall) "BIZ_TAXI" else if (fromPet) "HOME_PET" else "HOME_TAXI"
    internal val isBizCall: Boolean get() = bizCall

    internal val rideItemMappedSource = MutableLiveData<RideItemMappedData>()

    // The selected item is no longer offered: the screen goes back to the list.
    internal val moveToListSource = SingleUpdateLiveData<Unit>()

    private val refreshRideItemDetailSource = MutableLiveData<RideItem?>()

    /** The selected ride item with its routed fare, time and path. */
    val refreshRideItemDetail: LiveData<RideItem?> = refreshRideItemDetailSource

    /** The guest phone of the call set up again, for the contact field. */
    val retryGuestPhone: LiveData<String?> = liveData {
        TaxiCallRepository.retryCall?.guestPhone?.let { emit(it) }
    }

    /** A row shown below the ride options of a personal call; none is offered unless set. */
    private var rideTeaserItem: WrappedRideItem? = null

    fun getRideTeaserItem(): WrappedRideItem? = rideTeaserItem

    // The route (origin, waypoints, destination) whose extra-charge notice was shown.
    private var extraChargeNoticeRoute: List<LocationItem>? = null

    /**
     * Routes the listed ride items (the reservation items when none is available now) and puts
     * the fare, time and path into each; the selected item, or the first shown one, goes to
     * refreshRideItemDetail.
     */
    internal suspend fun updateRideOptions(request: RequestRideOptionsUpdateData, data: RideItemMappedData) {
        val ids = data.availableRideItemList.ifEmpty { data.reservationRideItemList + data.reservationRentRideItemList }
        if (ids.isEmpty()) return
        val route = try {
            rideOptionsUseCase.getRoutes(ids, request, path = true, bizGroupId = bizId)
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Throwable) {
            routeErrorSource.postValue(e)
            return
        }
        val items = data.wrappedRideItem.flatMap { it.rideItem }
        route.items.forEach { routed ->
            items.filter { it.id == routed.id }.forEach { item ->
                item.multiRouteFare = TaxiMultiRouteRideItemFareList(
                    routed.id,
                    Fare(routed.baseFare ?: 0, routed.fare ?: route.toll, 0, 0, routed.fare ?: 0),
                    routed.hasAdditionalFare ?: false
                )
                item.time = route.time
                item.path = route.path
            }
        }
        val selectedId = selectedTaxiItemSource.value?.id
        refreshRideItemDetailSource.postValue(items.find { it.id == selectedId } ?: items.firstOrNull { it.visibleType == "SHOW" })
    }

    /**
     * A call set up again picks the ride item of the failed call from the new list; a business
     * call keeps its selection, any other call leaves the retry.
     */
    fun checkBizCallOrResetCall() {
        if (bizCall) return
        val retryItem = TaxiCallRepository.retryCall?.rideItem
        if (retryItem == null) {
            isRetryCall = false
            return
        }
        rideOptionsUpdated.value.orEmpty().flatMap { it.rideItem }.find { it.id == retryItem.id }?.let {
            selectedTaxiItemSource.value = it
        }
    }

    /** Under a reservation the group's reservation item is selected (the group's own item when it has none). */
    fun getSelectedRideItemForReservation(reservationState: ServiceMarker, displayRideItem: RideItem) {
        val group = rideOptionsUpdated.value.orEmpty().find { it.displayRideItem?.id == displayRideItem.id }
        val reservationItem = group?.rideItem?.firstOrNull { it.isReservationItem() && it.visibleType == "SHOW" }
        setItem(reservationItem ?: displayRideItem, true)
    }

    /** Selects the item; reselect sets it again even when it is already the selected one. */
    fun setItem(item: RideItem, reselect: Boolean = false) {
        if (reselect || selectedTaxiItemSource.value?.id != item.id) {
            selectedTaxiItemSource.value = item
        }
    }

    /** The extra-charge notice of a rent reservation shows once for a route. */
    fun checkShowRentReservationExtraChargeData(orig: LocationItem, dest: LocationItem, wayPoints: List<LocationItem>): Boolean {
        val route = listOf(orig) + wayPoints + dest
        if (route == extraChargeNoticeRoute) return false
        extraChargeNoticeRoute = route
        return true
    }

    fun clearExtraChargePopupSetup() {
        extraChargeNoticeRoute = null
    }

    fun clearReservationSetting() {
        updateOnlyReservation = false
        isOnlyReservationItem = false
    }

    /** The payment method of an unavailable item could not be read. */
    fun errorShowPaymentMethod() {
        networkErrorOccurred.value = Unit
    }
    // </editor-fold>

    // <editor-fold desc="appointed reservation driver choice">
    // The driver picked on the driver choice screen (0: none) and the list it was picked from;
    // kept here so the choice survives going to the driver search and back.
    var selectedId = 0
    var isSelectedFromRecommend = false
    var isSelectedFromHistory = false
    var isSelectedFromQRScan = false

    fun clearReservationValues() {
        selectedId = 0
        isSelectedFromRecommend = false
        isSelectedFromHistory = false
        isSelectedFromQRScan = false
    }
    // </editor-fold>
}
