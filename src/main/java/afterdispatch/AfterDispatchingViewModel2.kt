/*
 * Drives the screen shown after a taxi is dispatched, holding everything in one
 * AfterDispatchingState that Mavericks execute and setState update. At construction it loads call
 * properties and, when the state already has a call, loads the business profile, safe-return data
 * or driving state, the pop-up and the saved chat message. A driving call then fetches route
 * options once; a call at an earlier stage re-fetches itself on each progress push and merges the
 * result through updateTaxiCall. That merge decides taxiStatus, while updateEstimatedTime derives
 * the phase from the estimate and taxi position in getArrivalStatus. Lifecycle callbacks reload
 * promotion banners after a pause, and a separate job streams device locations into state.
 */
package afterdispatch

import java.util.concurrent.CancellationException
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.reactive.asFlow
import push.CallProgressEvent
import app.taxi.tiara.EventBus
import com.kakao.taxi.model.ResultType
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Success
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.biz.convert.BizService
import app.call.GetCallProperties
import app.call.GetCallQueries
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.library.core.model.Location
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.AdvanceLocation
import com.kakao.taxi.model.ChatMessage
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.toLocation
import com.kakao.taxi.model.afterdispatch.makeAfterDispatchScreenData
import com.kakao.taxi.presentation.afterdispatch.AfterDispatchingState
import com.kakao.taxi.vertical.PetTaxiPlugin
import com.kakao.vectormap.LatLng
import app.di24.TaxiKoinHolder
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.location8.getDistance
import app.ongoingcall.OnGoingCallUseCase
import app.call.session.LocalUserPrefs
import push.FareEvent
import app.safereturn.GetSafeReturnUseCase
import taxi.usecase.GetNoShowUseCase
import taxi.usecase.GetPopupUseCase
import taxi.usecase.LocationUseCase
import taxi.usecase.PromotionUseCase
import taxi.usecase.RideItemUseCase
import taxi.usecase.RouteUseCase

/**
 * Every dependency is reached only inside suspend blocks run by execute, whose reducers copy the
 * result into AfterDispatchingState. getRouteUseCase and getCallPropertiesUseCase are internal, so
 * code in the same module can use them.
 */
class AfterDispatchingViewModel2(
    initState: AfterDispatchingState,
    private val bizRepository: BizService,
    private val getCallUseCase: GetCallQueries,
    private val getPromotionUseCase: PromotionUseCase,
    private val getRideOptionsUseCase: RideItemUseCase,
    internal val getRouteUseCase: RouteUseCase,
    private val getNoShowUseCase: GetNoShowUseCase,
    private val onGoingCallUseCase: OnGoingCallUseCase,
    private val getPopupUseCase: GetPopupUseCase,
    private val getLocationUseCase: LocationUseCase,
    internal val getCallPropertiesUseCase: GetCallProperties,
    private val getSafeReturnUseCase: GetSafeReturnUseCase,
) : MavericksViewModel<AfterDispatchingState>(initState), DefaultLifecycleObserver {
    /**
     * Mavericks calls create to build the view model. All eleven dependencies are resolved from
     * the shared Koin container, and each koin.get() takes its type from its position in the
     * constructor.
     */
    companion object : MavericksViewModelFactory<AfterDispatchingViewModel2, AfterDispatchingState> {
        const val FAR_DISTANCE = 250
        override fun create(viewModelContext: ViewModelContext, state: AfterDispatchingState): AfterDispatchingViewModel2 {
            val koin = TaxiKoinHolder.taxiKoinInstance.koin
            return AfterDispatchingViewModel2(
                state,
                koin.get(),
                koin.get(),
                koin.get(),
                koin.get(),
                koin.get(),
                koin.get(),
                koin.get(),
                koin.get(),
                koin.get(),
                koin.get(),
                koin.get(),
            )
        }
    }

    /**
     * Holds the location collection started by startCheckingDistance. Starting a new one cancels
     * the previous one, and stopCheckingDistance cancels it and clears the field.
     */
    private var updateJob: Job? = null
    /**
     * Set by onPause and cleared by onResume, so the banner reload in onResume only runs on a
     * resume that follows a pause, not on the first resume.
     */
    private var resumePending = false
    /**
     * Starts at 5 and is not changed in this class. checkMultiCallEnable reads it and caps it by
     * the plugin maximum before writing it to state.
     */
    internal var multiCallCount = AtomicInteger(5)
    /**
     * Reset to -1 by updateTaxiCall and returned by getDirectEstimatedTime, where -1 stands for no
     * estimate.
     */
    internal var directEstimatedTime = -1

    /** Runs a request as execute does, for the state poller (StatePollingCallback), which stands outside the view model. */
    internal fun <T> (suspend () -> T).executeForPoller(reducer: AfterDispatchingState.(com.airbnb.mvrx.Async<T>) -> AfterDispatchingState) =
        execute(reducer = reducer)
    /**
     * Guards the one-time multi-route request in init. Property initializers and init blocks run
     * in source order, so it is already true when init reads it.
     */
    internal var isInitialized = true

    /**
     * Call properties load whether or not a call is present. Everything else needs taxiCall in the
     * initial state and is skipped without it.
     */
    init {
        getCallProperties()
        withState { state ->
            val call = state.taxiCall ?: return@withState
            // The business profile is loaded only for business calls.
            if (call.isBizCall()) loadZenriRa()
            // A call that is already driving gets the driving state at once; any other status
            // loads the safe-return data instead.
            if (call.status != TaxiCall.Status.DRIVING) {
                getSafeReturn()
            } else {
                setDrivingState()
            }
            loadPopup(call.id)
            checkChatMessage(call.id)
            // The coroutine branches on the status seen at construction. A driving call loads
            // route options once, while an earlier status subscribes to progress pushes.
            viewModelScope.launch {
                if (call.status == TaxiCall.Status.DRIVING) {
                    if (isInitialized) {
                        getMultiRouteOption()
                        isInitialized = false
                    }
                } else {
                    // Only updates for this call id are applied; the collection lasts as long as
                    // viewModelScope. Each progress push of the call fetches it again.
                    EventBus.listen(CallProgressEvent::class.java).asFlow()
                        .filter { it.callId == call.id }
                        .map {
                            // A failed fetch becomes null and is dropped by filterNotNull, so one
                            // bad request does not end the collection. CancellationException is
                            // rethrown so that cancelling viewModelScope still stops it.
                            try {
                                getCallUseCase.getCall(call.id)
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Throwable) {
                                null
                            }
                        }
                        .filterNotNull()
                        .onEach { updateTaxiCall(it) }
                        .collect()
                }
            }
        }
    }

    /**
     * isPetTaxi selects which plugin's active-call API supplies the maximum. The capped count
     * reaches state asynchronously, once the callback runs and the suspend block completes.
     */
    fun checkMultiCallEnable(isPetTaxi: Boolean = false) {
        val pluginContext =
            if (isPetTaxi) PetTaxiPlugin.pluginContext else TaxiPlugin.pluginContext

        pluginContext.activeCallApi.getMaxCount { maxCount ->
            suspend {
                multiCallCount.get()
            }.execute {
                // The count is capped by the plugin maximum, e.g. 5 with a maximum of 3 gives 3;
                // while loading it() is null, so the state is -1 (unknown).
                copy(multiCallCount = it()?.coerceAtMost(maxCount) ?: -1)
            }
        }
    }

    /**
     * Fetches the business profile with the fixed key "TAXI" and stores every Async stage in
     * profile, including Loading and Fail.
     */
    private fun loadZenriRa() {
        suspend { bizRepository.getProfile("TAXI") }.execute {
            copy(profile = it)
        }
    }

    private fun loadPopup(callId: String) {
        // No pop-up for the call ends as a failed async, which the screen reads as none.
        suspend { checkNotNull(getPopupUseCase.getPopup(callId)) }.execute { copy(popUp = it) }
    }

    /**
     * Picks the banner key by call type. Only a Success replaces promotionBanners, so a reload
     * that is still loading or fails keeps the banners already shown.
     */
    private fun loadPromotionBanners(call: TaxiCall) {
        val key =
            if (call.isPetCall()) "pet_boarding_complete"
            else "taxi_boarding_complete"
        suspend { getPromotionUseCase.getPromotionBanners(key) }.execute {
            if (it is Success) copy(promotionBanners = it)
            else this
        }
    }

    /**
     * checkNotNull turns a missing no-show result into a failed async, and every stage is written
     * to noShow.
     */
    fun cancelDispatchedCall(callId: String) {
        suspend { checkNotNull(getNoShowUseCase.getNoShow(callId)) }.execute { copy(noShow = it) }
    }

    /**
     * Restores the last chat message stored locally for this call; a null from LocalUserPrefs
     * clears chatMessage.
     */
    fun checkChatMessage(callId: String) {
        updateDriverChatMessage(LocalUserPrefs.getLastMessage(callId))
    }

    fun clearBannerData() = setState { copy(promotionBanners = Uninitialized) }

    /**
     * -1 is the same unknown value that checkMultiCallEnable writes while loading.
     */
    fun clearMultiCallCount() = setState { copy(multiCallCount = -1) }

    /**
     * Does nothing when there is no call in state.
     */
    fun fetchShareUrl() = withState { state ->
        val call = state.taxiCall ?: return@withState

        // The share URL comes with the call's reassuring message; a failed lookup keeps the last one.
        suspend {
            checkNotNull(getLocationUseCase.getReassuringMessageShareUrl(call.id))
        }.execute { if (it is Success) copy(ressuringMessage = it) else this }
    }

    /**
     * 콜 정보 업데이트
     */
    fun getCall(taxiCall: TaxiCall, isUpdateScreenData: Boolean = false) {
        // updateTaxiCall in state takes the value of isUpdateScreenData, and
        // resetUpdateTaxiCallFlag clears it afterwards.
        suspend { checkNotNull(getCallUseCase.getCall(taxiCall.id)) }.execute {
            // State stays unchanged until a call is actually returned, so loading and failure do
            // not wipe taxiCall. With isUpdateScreenData the screen data is rebuilt from the call.
            it()?.let { _ -> TaxiCallUpdater(isUpdateScreenData)(this, it).copy(updateTaxiCall = isUpdateScreenData) } ?: this
        }
    }

    /**
     * The Loading check stops a second request while one is running; after Success or Fail, a new
     * call fetches again. checkNotNull turns a null result into Fail.
     */
    fun getCallProperties() = withState { state ->
        if (state.callPropertiesAsync is Loading) return@withState
        suspend { checkNotNull(getCallPropertiesUseCase()) }.execute { copy(callPropertiesAsync = it) }
    }

    /**
     * Only a Success replaces currentPathDataAsync. It therefore stays Uninitialized, as
     * setDrivingState and updateTaxiCall leave it, until a route arrives.
     */
    fun getCurrentPathData(taxiCall: TaxiCall) = withState { _ ->
        suspend {
            getRouteUseCase.getCurrentRoute(taxiCall.id)
        }.execute { if (it is Success) copy(currentPathDataAsync = it) else this }
    }

    fun getDirectEstimatedTime() = directEstimatedTime

    /**
     * Reads the call from state, so it does nothing before taxiCall is set. Only a Success is
     * stored in multiRouteOption, which updateTaxiCall later passes to
     * makeAfterDispatchScreenData.
     */
    fun getMultiRouteOption() = withState { state ->
        val call = state.taxiCall ?: return@withState

        suspend {
            getRouteUseCase.getMultiRouteOption(call.id)
        }.execute { if (it is Success) copy(multiRouteOption = it) else this }
    }

    @Deprecated("getCurrentPathData API 로 대체되었습니다.")
    fun getRouteCar(taxiMapPoint: LatLng?, taxiCall: TaxiCall, isDriving: Boolean = false) {
        // The start point is sent as a "latitude,longitude" string, in the same format as the
        // target.
        val origin = "${taxiMapPoint?.latitude},${taxiMapPoint?.longitude}"
        withState { _ ->
            // While driving the route runs to the destination, before that to the pickup.
            val target = if (isDriving) taxiCall.destination else taxiCall.origin
            suspend {
                getRouteUseCase.getRouteCar(origin, "${target.latitude},${target.longitude}", taxiCall.id, true)
            }.execute { if (it is Success) copy(routeInfo = it) else this }
        }
    }

    /**
     * As in getCallProperties, a request already in Loading is not started a second time.
     */
    fun getSafeReturn() = withState { state ->
        if (state.getSafeReturnAsync is Loading) return@withState
        suspend { getSafeReturnUseCase() }.execute { copy(getSafeReturnAsync = it) }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        resumePending = true
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        // Only a DRIVING call reloads banners, as in updateTaxiCall. The flag is cleared whether
        // or not a call is present.
        if (resumePending) {
            withState { state ->
                val call = state.taxiCall ?: return@withState
                if (call.status == TaxiCall.Status.DRIVING) {
                    loadPromotionBanners(call)
                }
            }
            resumePending = false
        }
    }

    fun resetDriverChatMessage() = setState { copy(chatMessage = null) }

    fun resetUpdateTaxiCallFlag() = setState { copy(updateTaxiCall = false) }

    fun setApproachMessage(message: String?) {
        setState { copy(approachMessage = message) }
    }

    fun setArrivedState() {
        setState { copy(taxiStatus = RideState.ARRIVED) }
    }

    /**
     * Clearing currentPathDataAsync means only a route fetched after this point is shown, and the
     * chat message from the approach phase is dropped.
     */
    fun setDrivingState() {
        setState {
            copy(
                chatMessage = null,
                taxiStatus = RideState.MOVING,
                currentPathDataAsync = Uninitialized
            )
        }
    }

    fun startCheckingDistance(pos: Location) {
        updateJob?.cancel()
        // Cancelling first keeps a single collection running. The job writes each device location
        // to currentLocation until it is cancelled or viewModelScope ends.
        updateJob = viewModelScope.launch {
            // The device's location updates while the distance to pos is being checked.
            @Suppress("UNCHECKED_CAST")
            (TaxiPlugin.locationProvider.locationUpdates as io.reactivex.Flowable<Location>).asFlow()
                .onEach { setState { copy(currentLocation = it) } }
                .collect()
        }
    }

    fun stopCheckingDistance() {
        updateJob?.cancel()
        updateJob = null
    }

    fun updateDriverChatMessage(chatMessage: ChatMessage?) {
        setState { copy(chatMessage = chatMessage) }
    }

    /**
     * Does nothing without a call. A null time becomes -1, which getArrivalStatus treats as no
     * estimate.
     */
    fun updateEstimatedTime(time: Int?) = withState { state ->
        val call = state.taxiCall ?: return@withState

        viewModelScope.launch {
            val newState = getArrivalStatus(call, time ?: -1, state.taxiLocation)
            // Once ARRIVED or STARTING, new estimates do not change taxiStatus or estimatedTime. This
            // is checked on the state the update lands on: updateTaxiCall sets ARRIVED after this
            // snapshot was taken.
            setState {
                if (taxiStatus in listOf(RideState.ARRIVED, RideState.STARTING)) this
                else copy(taxiStatus = newState, estimatedTime = time ?: -1)
            }
        }
    }

    fun updateFareEvent(fareEvent: FareEvent) {
        setState { copy(fareEvent = fareEvent) }
    }

    fun updateRouteSelectValue(routeOption: String) {
        // Matches the option by enum name. A name with no match, such as one in a different case,
        // leaves selectedRoute unchanged.
        setState { copy(selectedRoute = ResultType.KeyOptionPairType.entries.firstOrNull { it.name == routeOption } ?: selectedRoute) }
    }

    /**
     * The old estimate is reset, and the taxi location and estimate are cleared, before the new
     * call is merged, so values from the previous call are not shown with it.
     */
    fun updateTaxiCall(taxiCall: TaxiCall) {
        directEstimatedTime = -1
        setState { copy(estimatedTime = -1) }
        if (taxiCall.status == TaxiCall.Status.DRIVING) {
            loadPromotionBanners(taxiCall)
        }

        updateTaxiLocation(null)
        updateEstimatedTime(null)

        viewModelScope.launch {
            // DRIVING_COMPLETED only marks the ride COMPLETE and stores the call; updateTaxiCall,
            // the route and afterDispatchScreenData are left as they were.
            setState {
                if (taxiCall.status == TaxiCall.Status.DRIVING_COMPLETED)
                    copy(
                        taxiStatus = RideState.COMPLETE,
                        taxiCall = taxiCall
                    )
                else {
                    // A taxi waiting for its passenger has arrived; any other call keeps the current
                    // taxiStatus.
                    val isArrived = taxiCall.status == TaxiCall.Status.PASSENGER_WAITING
                    val changedState = if (isArrived) RideState.ARRIVED else this.taxiStatus
                    val isAlreadyDriving = this.taxiCall?.status == TaxiCall.Status.DRIVING
                    val isDriving = taxiCall.status == TaxiCall.Status.DRIVING
                    // True only when the call enters or leaves DRIVING. For example,
                    // PASSENGER_WAITING to DRIVING gives true, and DRIVING to DRIVING gives false.
                    val isNeedUpdate =
                        !isAlreadyDriving && isDriving || isAlreadyDriving && !isDriving
                    // The route is reset to Uninitialized when none is loaded yet, when the
                    // driving status changed, or when useArrival changed, so a later
                    // getCurrentPathData loads a fresh one.
                    val isUpdatePathData =
                        this.currentPathDataAsync !is Success || isNeedUpdate || this.taxiCall?.useArrival != taxiCall.useArrival

                    copy(
                        currentPathDataAsync = if (isUpdatePathData) Uninitialized else currentPathDataAsync,
                        updateTaxiCall = true,
                        taxiStatus = changedState,
                        taxiCall = taxiCall,
                        afterDispatchScreenData = makeAfterDispatchScreenData(multiRouteOption(), taxiCall)
                    )
                }
            }
        }
    }

    fun updateTaxiLocation(taxiLocation: AdvanceLocation?) {
        setState { copy(taxiLocation = taxiLocation) }
    }

    /**
     * Checks in order: arrival first, then far from the pickup, and APPROACHED for everything
     * else. A missing call short-circuits to MOVING_WITHOUT_TIME.
     */
    private fun getArrivalStatus(
        call: TaxiCall?,
        estimated: Int,
        taxiLocation: AdvanceLocation?
    ): RideState {
        call ?: return RideState.MOVING_WITHOUT_TIME
        val origin = call.origin.toLocation()
        // Without both positions the taxi counts as far away
        val distanceFromOrigin =
            if (origin != null && taxiLocation != null) origin.getDistance(taxiLocation.toLocation()).toLong()
            else Int.MAX_VALUE.toLong()
        // Milliseconds since dispatch. With no dispatch time this is the full current epoch time,
        // so the STARTING window below cannot apply.
        val now = System.currentTimeMillis() - (call.dispatchResult?.createdAt?.time ?: 0L)

        // Example: for a call that has not approached, 300 away and dispatched 5000 ms ago, the
        // result is STARTING. At 20000 ms with estimate 4 it is MOVING, and with -1 it is
        // MOVING_WITHOUT_TIME. At 80 away it is APPROACHED.
        return when {
            call.useArrival && call.isOriginArrived() -> RideState.ARRIVED
            !call.isOriginApproached() && distanceFromOrigin >= 100L -> {
                when {
                    now < 10000L -> RideState.STARTING
                    estimated > 0 -> RideState.MOVING
                    else -> RideState.MOVING_WITHOUT_TIME
                }
            }

            else -> RideState.APPROACHED
        }
    }
}
