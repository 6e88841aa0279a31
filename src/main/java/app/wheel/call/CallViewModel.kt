/*
 * Follows one attached wheel call after dispatch and turns its server streams and one-off requests
 * into LiveData and StateFlow for the screens. onAttach comes first: it stores the call, starts
 * the per-call streams (call info, chat, incoming-message ticks, redispatch) and two one-off
 * waits, and loads the route and fare; several actions do nothing until a call is attached. Each
 * call-info item passes through onCallInfo, which updates the map locations and, for a new call id
 * or state, runs onCallInfoChanged to sync, refresh chat, refocus the camera and possibly start
 * the premium waiting poll. Server requests go through runCatchingApi, which turns a failure into
 * null but lets cancellation through. Click and show events go to an OngoingCallTracker created on
 * the first attach.
 */
package app.wheel.call

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.call.redispatch.AcceptStopOverTermUseCase
import app.call.redispatch.CallInfoSource
import app.call.redispatch.CallMessageUnitFlow
import app.call.redispatch.CallRedispatchUseCase
import app.call.redispatch.GetChatMessagesUseCase
import app.call.redispatch.GetChatPresetsUseCase
import app.call.redispatch.GetDriverLocation
import app.call.redispatch.GetDrivingRoute
import app.call.redispatch.GetSafeMsgDomain
import app.call.redispatch.GetStopOverFareMessage
import app.call.redispatch.SyncCallToChat
import app.call.redispatch.ObserveCallMessages
import app.call.redispatch.ObserveRedispatchUseCase
import app.call.redispatch.PremiumWaitingTimeFetcher
import app.call.redispatch.SendChatMessage
import app.call.redispatch.UpdateLocationInterval
import app.call.redispatch.WaitForStopOverAdded
import app.liveevent.OneShotLiveData
import app.resources8.StringIds
import app.telvelin.OngoingCallTracker
import app.usecase2.CancelCallUseCase
import app.usecase2.GetEmergencyInfoUseCase
import app.usecase2.GetMeterFareUseCase
import app.usecase2.GetPoliceTypeListUseCase
import app.usecase2.GetWayPointFareUseCase
import app.usecase2.StopDrivingUseCase
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.wheel.domain.model.api.CallInfo
import com.kakao.wheel.domain.model.api.CallState
import com.kakao.wheel.domain.model.api.Message
import com.kakao.wheel.domain.model.api.PoliceType
import com.kakao.wheel.domain.model.api.PremiumDriverWaitingTime
import com.kakao.wheel.domain.model.api.PremiumProperty
import com.kakao.wheel.domain.model.api.ReservationProperty
import com.kakao.wheel.domain.model.api.Result
import com.kakao.wheel.domain.model.api.SafeMsgDomain
import com.kakao.wheel.domain.model.api.ServiceType
import com.kakao.wheel.domain.model.api.WayPointFare
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.getDiscountFare
import com.kakao.wheel.domain.model.api.hasWayPoint
import com.kakao.wheel.domain.model.api.isPremiumCall
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import payment4.TPointUser
import property.usecase.PremiumPropertyUseCase
import property.usecase.ReservationPropertyUseCase
import wheel.call.cache.CallPrefs
import java.time.Duration
import java.util.concurrent.CancellationException

/**
 * The call screen's view model after dispatch: the waiting screen (chat, premium driver, stop-over,
 * redispatch) and the driving screen (fare, reports, safe message) share it, and the post-dispatch
 * activity reads the route and camera focus from it. The call is set with [onAttach].
 */
class CallViewModel(
    private val callInfoStream: CallInfoSource,
    private val observeCallMessages: ObserveCallMessages,
    private val getChatMessagesUseCase: GetChatMessagesUseCase,
    private val sendChatMessage: SendChatMessage,
    private val getChatPresetsUseCase: GetChatPresetsUseCase,
    private val callMessageUnitFlow: CallMessageUnitFlow,
    private val premiumWaitingTimeFetcher: PremiumWaitingTimeFetcher,
    private val getStopOverFareMessageUseCase: GetStopOverFareMessage,
    private val acceptStopOverTermUseCase: AcceptStopOverTermUseCase,
    private val waitForStopOverAdded: WaitForStopOverAdded,
    private val observeRedispatchUseCase: ObserveRedispatchUseCase,
    private val callRedispatchUseCase: CallRedispatchUseCase,
    private val updateLocationInterval: UpdateLocationInterval,
    private val getDrivingRoute: GetDrivingRoute,
    internal val getDriverLocationUseCase: GetDriverLocation,
    private val getMeterFareUseCase: GetMeterFareUseCase,
    private val getPremiumPropertiesUseCase: PremiumPropertyUseCase,
    private val getReservationPropertiesUseCase: ReservationPropertyUseCase,
    private val getPoliceTypeListUseCase: GetPoliceTypeListUseCase,
    private val getWayPointFareUseCase: GetWayPointFareUseCase,
    private val getSafeMsgDomain: GetSafeMsgDomain,
    internal val cancelCallUseCase: CancelCallUseCase,
    private val getEmergencyInfoUseCase: GetEmergencyInfoUseCase,
    private val stopDrivingUseCase: StopDrivingUseCase,
    private val syncCallToChat: SyncCallToChat,
) : BaseViewModel() {

    // fare comes from the meter and stays 0 until it loads; addShowDiscountEvent reads both fields
    // to work out the discount.
    data class ViewState(
        val fare: Int = 0,
        val tPointUser: TPointUser? = null,
    )

    sealed class ViewAction {
        data class UpdateCall(val call: WheelCall) : ViewAction()
        data class ShowPremiumFareGuide(val premiumProperty: PremiumProperty) : ViewAction()
        data class ShowWayPointInfo(val wayPointFare: WayPointFare) : ViewAction()
        /**
         * Posted by callDriver when the driver's number is missing or restricted.
         */
        object ShowCallerIdGuide : ViewAction()
        data class PhoneCall(val phone: String) : ViewAction()
        data class ShowPoliceTypeDialog(val types: List<PoliceType>) : ViewAction()
        data class ShowCsDialog(val call: WheelCall, val policeServiceOn: Boolean) : ViewAction()
        data class SendMessage(val message: String) : ViewAction()
        data class UpdateSubTitle(val title: String) : ViewAction()
        object ShowDrivingFullDialog : ViewAction()
        /**
         * Posted when the police list, emergency text, cancel or stop-driving request fails.
         */
        object ShowReportError : ViewAction()
        /**
         * Posted after a successful cancel or stop-driving request.
         */
        object ReportSuccess : ViewAction()
        data class ShowToast(val resId: Int) : ViewAction()
        data class ShowToastString(val text: String) : ViewAction()
    }

    /** The route the driver takes: the remaining time and the path's points. */
    data class DrivingPath(val time: Int, val pathList: List<Location>)

    /** Asks the screen to show the premium driver's card; isFirst when it opens by itself. */
    data class PremiumDriverInfoEvent(val callInfo: CallInfo?, val isFirst: Boolean)

    // Written only through update, which retries on a concurrent write, so fare and T point
    // changes from different coroutines don't overwrite each other.
    internal val viewStateSource = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> get() = viewStateSource

    val viewAction: MutableLiveData<ViewAction> = OneShotLiveData()
    val shareKakaoTalkEvent: MutableLiveData<Pair<String, SafeMsgDomain>> = OneShotLiveData()

    // Written by onCallInfo and by onPremiumDriverWaitingTimeChanged; callInfo is its read-only
    // face.
    val callInfoSource = MutableLiveData<CallInfo>()
    val callInfo: LiveData<CallInfo> get() = callInfoSource
    // The last writer wins among call info, onDriverLocationChanged and getDriverLocation;
    // reportPolice prefers it over the call info's driver location.
    val currentLocation = MutableLiveData<Location>()
    val showDrivingRoute = MutableLiveData<DrivingPath>()
    val doUpdateCameraFocus: MutableLiveData<Unit> = OneShotLiveData()

    // Replaced whole by the message stream, getMessagesFromServer and sendMessage, whichever
    // answers last.
    val messagesSource = MutableLiveData<List<Message>>()
    val messages: LiveData<List<Message>> get() = messagesSource
    val presets = MutableLiveData<List<String>>()
    val incomingMessage: MutableLiveData<Unit> = OneShotLiveData()

    /** The trigger behind [incomingMessage]: setting it tells the screen a chat message came in. */
    val incomingMessageTrigger: MutableLiveData<Unit>
        get() = incomingMessage
    val stopOverFareMessageSource = MutableLiveData<String>()

    /** The stop-over fare message, read-only (the name the stop-over pieces use). */
    val stopOverFare: androidx.lifecycle.LiveData<String>
        get() = stopOverFareMessageSource
    val showPremiumFareInfo: MutableLiveData<PremiumProperty> = OneShotLiveData()
    // Fired with each value of the attached call's redispatch stream.
    val redispatchingTrigger: MutableLiveData<Unit> = OneShotLiveData()
    val redispatching: LiveData<Unit> get() = redispatchingTrigger
    val redispatched: MutableLiveData<CallInfo> = OneShotLiveData()
    val stopOverAddedByDriver: MutableLiveData<Unit> = OneShotLiveData()
    // Fired only when the call-info stream fails with a GatewayException of code 4061.
    val goToWheelHome: MutableLiveData<Unit> = OneShotLiveData()
    val showPremiumDriverInfo: MutableLiveData<PremiumDriverInfoEvent> = OneShotLiveData()
    // Fired by onCallInfoChanged, by stop-over acceptance and by pushes for the shown call.
    val syncCall: MutableLiveData<Unit> = OneShotLiveData()
    val showReservationCallCancel: MutableLiveData<ReservationProperty> = OneShotLiveData()
    val showErrorDialogEvent: MutableLiveData<Unit> = OneShotLiveData()
    /** Fires once the call was cancelled on the server. */
    val cancelSuccess: MutableLiveData<Unit> = OneShotLiveData()

    /** The driver's last reported location (its drKey tells when the driver's route changed). */
    var driverLocation: com.kakao.wheel.domain.model.api.DriverLocation? = null

    /** The host's T point store (user info), from the plugin's Koin. */
    internal val tPointRepository: app.paymentmethod.repository.UserInfoService by lazy {
        // Resolved on first read, not at construction; Koin's get throws when the plugin's Koin
        // has no such definition.
        app.di5.WheelKoinHolder.wheelKoinInstance.koin.get<app.paymentmethod.repository.UserInfoService>()
    }

    /** Origin, stop-overs, destination and the driver, for fitting the camera. */
    var lastLocations: List<Location> = emptyList()

    private var call: WheelCall? = null
    // Made on the first attach; every event method goes through ?., so events before that are
    // dropped.
    private var tracker: OngoingCallTracker? = null
    // The current call's coroutines, cancelled when a different call is attached so the old call's
    // streams stop writing into these LiveData.
    private var callJobs: List<Job> = emptyList()
    // Keeps the waiting-time poll to one loop; startPremiumWaitingTimeIntervalIfNeed checks
    // whether it is still active.
    private var premiumWaitingJob: Job? = null

    private val callId: String?
        get() = call?.id

    /**
     * Starts following [call]: its info stream, chat, redispatch and stop-over events, the route and
     * the fare. Attaching the same call again only updates it.
     */
    fun onAttach(call: WheelCall) {
        // Ids are compared before the field is overwritten; an equal id keeps the streams already
        // running.
        val sameCall = this.call?.id == call.id
        this.call = call
        tracker?.updateCall(call) ?: run { tracker = OngoingCallTracker(call) }
        // Posted on every attach, the same call included, before the early return.
        viewAction.value = ViewAction.UpdateCall(call)
        if (sameCall) return

        // Old streams stop before new ones start, so two calls never feed the screen at once.
        callJobs.forEach { it.cancel() }
        presets.value = getChatPresetsUseCase()
        // Each catch sits below its onEach, so it also stops errors thrown while handling an item;
        // the chat, tick and redispatch streams end silently on any error.
        callJobs = listOf(
            callInfoStream(call.id)
                .onEach { onCallInfo(it) }
                .catch { e -> if (e is GatewayException && e.code == 4061) goToWheelHome.value = Unit }
                .launchIn(viewModelScope),
            observeCallMessages(call.id)
                .onEach { messagesSource.value = it }
                .catch { }
                .launchIn(viewModelScope),
            callMessageUnitFlow(call.id)
                .onEach { incomingMessage.value = Unit }
                .catch { }
                .launchIn(viewModelScope),
            observeRedispatchUseCase(call.id)
                .onEach { redispatchingTrigger.value = it }
                .catch { }
                .launchIn(viewModelScope),
            viewModelScope.launch {
                // Runs once for this call; a non-null result fires redispatched, a failure is
                // dropped.
                runCatchingApi { callRedispatchUseCase(call.id) }?.let { redispatched.value = it }
            },
            viewModelScope.launch {
                // Fires stopOverAddedByDriver once when the wait returns a non-null value.
                runCatchingApi { waitForStopOverAdded(call.id) }?.let { stopOverAddedByDriver.value = Unit }
            },
        )
        // Route and fare load once per new call; onResume reloads the fare.
        loadDrivingRoute(call.id)
        loadFare(call.id)
    }

    private suspend fun onCallInfo(value: CallInfo) {
        // Read before the write so the change check below can compare old and new.
        val before = callInfoSource.value
        callInfoSource.value = value
        value.driver?.location?.let { currentLocation.value = it }
        // The order is origin, stop-overs, destination, driver, with missing ones dropped; with no
        // driver and no stop-overs it is just origin and destination.
        lastLocations = listOfNotNull(value.origin) + value.stopovers.orEmpty() +
            listOfNotNull(value.destination, value.driver?.location)
        // The first item always counts as a change, since before is null; later items count only
        // when the id or state differs, not when only the driver moved.
        if (before?.id != value.id || before.state != value.state) {
            onCallInfoChanged(value)
        }
        if (before == null) {
            // When the first item is already DriverArrived, onCallInfoChanged has started the
            // loop, and the active-job check makes this call do nothing.
            startPremiumWaitingTimeIntervalIfNeed()
        }
    }

    /** A new call or a new state: the call is synced and the premium driver's card shown once. */
    fun onCallInfoChanged(value: CallInfo?) {
        value ?: return
        syncCall.value = Unit
        // The chat's opening messages follow the call and its state (a reservation's guide among them).
        viewModelScope.launch {
            // The sync runs first and its failure is ignored, then the list is fetched, so it
            // holds whatever the sync added.
            runCatchingApi { syncCallToChat(value.id) }
            getMessagesFromServer()
        }
        doUpdateCameraFocus.value = Unit
        // The card opens by itself only once per call id: the id is recorded in CallPrefs before
        // the event is posted.
        if (value.type == ServiceType.PREMIUM && value.driver != null &&
            CallPrefs.showPremiumDriverInfo.containsKey(value.id).not()
        ) {
            CallPrefs.putShowPremiumDriverInfo(value.id, true)
            showPremiumDriverInfo.value = PremiumDriverInfoEvent(value, true)
        }
        if (value.state is CallState.DriverArrived) startPremiumWaitingTimeIntervalIfNeed()
    }

    fun showPremiumDriverInfo() {
        // Opened by the user: isFirst is false, and the call info may still be null.
        showPremiumDriverInfo.value = PremiumDriverInfoEvent(callInfo.value, false)
    }

    fun updateCameraFocus() {
        doUpdateCameraFocus.value = Unit
    }

    // --- waiting screen ---

    /** Syncs the call to its chat, so the chat gets the call's system messages. */
    suspend fun systemChatMessage(callId: String) = syncCallToChat(callId)

    suspend fun getChatMessageList(callId: String): Result<List<Message>> = getChatMessagesUseCase(callId)

    suspend fun getStopOverFareMessage(callId: String): Result<String> = getStopOverFareMessageUseCase(callId)

    suspend fun getPremiumDriverWaitingTimeStream(callId: String): PremiumDriverWaitingTime =
        premiumWaitingTimeFetcher(callId)

    fun getMessagesFromServer() {
        // Uses the attached call's id; with none attached nothing is fetched.
        val id = callId ?: return
        viewModelScope.launch {
            val result = runCatchingApi { getChatMessageList(id) }
            // Only a Success replaces the list; a failure or an error result keeps what is shown.
            if (result is Result.Success) messagesSource.value = result.value
        }
    }

    fun sendMessage(callId: String, text: String) {
        // Not kept in callJobs, so a send goes on after another call is attached; any error shows
        // the network toast.
        sendChatMessage(callId, text)
            .onEach { messagesSource.value = it }
            .catch { viewAction.value = ViewAction.ShowToast(StringIds.wheel_error_network) }
            .launchIn(viewModelScope)
    }

    /** Accepts the stop-over terms for the call and then syncs the call, as requestStopOver does, but suspends until done. */
    suspend fun acceptStopOver(callId: String) {
        // Unlike requestStopOver, failures reach the caller, and syncCall fires only after
        // success.
        acceptStopOverTermUseCase(callId)
        syncCall.value = Unit
    }

    fun requestStopOver(callId: String) {
        viewModelScope.launch {
            // A failure is dropped and nothing is synced.
            runCatchingApi { acceptStopOverTermUseCase(callId) }?.let { syncCall.value = Unit }
        }
    }

    fun requestPremiumFareInfo() {
        viewModelScope.launch {
            runCatchingApi { getPremiumPropertiesUseCase() }?.let { showPremiumFareInfo.value = it }
        }
    }

    fun getReservationPropertyAndShowCancelCall() {
        viewModelScope.launch {
            val property = runCatchingApi { getReservationPropertiesUseCase() }
            if (property != null) {
                showReservationCallCancel.value = property
            } else {
                // A failed property request shows the error dialog instead of the cancel sheet.
                showErrorDialogEvent.value = Unit
            }
        }
    }

    /** While the premium driver waits at the origin, the waiting time is read every ten seconds. */
    fun startPremiumWaitingTimeIntervalIfNeed() {
        // Runs only for a premium call whose driver waits at the origin, and not while a loop is
        // active.
        val info = callInfo.value ?: return
        if (info.type != ServiceType.PREMIUM || info.state !is CallState.DriverArrived) return
        if (premiumWaitingJob?.isActive == true) return
        // The loop keeps the id it started with and runs until its job is cancelled, by
        // disposePremiumDriverWaitTime or by the end of viewModelScope.
        premiumWaitingJob = viewModelScope.launch {
            while (true) {
                // The first read is immediate; a failed read skips that round, and the next comes
                // 10 s after the previous read ends.
                runCatchingApi { getPremiumDriverWaitingTimeStream(info.id) }
                    ?.let { onPremiumDriverWaitingTimeChanged(it) }
                delay(PREMIUM_WAITING_INTERVAL_MS)
            }
        }
    }

    fun disposePremiumDriverWaitTime() {
        premiumWaitingJob?.cancel()
        // Cleared so the next start makes a new loop.
        premiumWaitingJob = null
    }

    fun onPremiumDriverWaitingTimeChanged(waitingTime: PremiumDriverWaitingTime) {
        val info = callInfo.value ?: return
        // An update is dropped unless the shown state is still DriverArrived; it writes
        // callInfoSource directly, so no change check or sync follows.
        val state = info.state as? CallState.DriverArrived ?: return
        callInfoSource.value = info.copy(
            state = state.copy(
                premiumWaitingTime = waitingTime.waitingDuration,
                isPremiumWaiting = waitingTime.isWaiting
            )
        )
    }

    // --- route and driver location ---

    fun setFastLocationUpdate(callId: String, fast: Boolean) {
        viewModelScope.launch { runCatchingApi { updateLocationInterval(callId, fast) } }
    }

    private fun loadDrivingRoute(callId: String) {
        viewModelScope.launch {
            // A failed route request posts nothing.
            val route = runCatchingApi { getDrivingRoute(callId) } ?: return@launch
            // path alternates latitude and longitude: "37.5,127.0,37.6,127.1" becomes two points;
            // no path gives an empty list.
            val path = route.path?.split(",")?.chunked(2) { (lat, lng) ->
                Location(lat.toDouble(), lng.toDouble())
            }.orEmpty()
            showDrivingRoute.value = DrivingPath(route.time, path)
        }
    }

    /** Loads the driving route of the call again (the driver changed). */
    fun fetchDrivingRoute(callId: String) = loadDrivingRoute(callId)

    /** A new driver location while driving: kept, and the driver's marker follows it. */
    fun onDriverLocationChanged(location: com.kakao.wheel.domain.model.api.DriverLocation) {
        // Stored even without coordinates; the marker moves only when both lat and lng exist.
        driverLocation = location
        val lat = location.lat ?: return
        val lng = location.lng ?: return
        currentLocation.value = Location(lat, lng, location.angle)
    }

    /** A push about the call on screen: the call is synced again. */
    fun onPushMessage(push: com.kakao.wheel.domain.model.push.PushModel) {
        // Only pushes naming the shown call cause a sync; a null callId is ignored.
        if (push.callId != null && push.callId == callInfoSource.value?.id) {
            syncCall.value = Unit
        }
    }

    fun getDriverLocation(callId: String) {
        viewModelScope.launch {
            val location = runCatchingApi { getDriverLocationUseCase(callId) } ?: return@launch
            val lat = location.lat ?: return@launch
            val lng = location.lng ?: return@launch
            currentLocation.value = Location(lat, lng, location.angle)
        }
    }

    // --- driving screen ---

    fun onResume() {
        callId?.let { loadFare(it) }
    }

    private fun loadFare(callId: String) {
        viewModelScope.launch {
            val meter = runCatchingApi { getMeterFareUseCase(callId) } ?: return@launch
            viewStateSource.update { it.copy(fare = meter.fare) }
        }
    }

    fun updateTpointUser(tPointUser: TPointUser?) {
        viewStateSource.update { it.copy(tPointUser = tPointUser) }
    }

    fun updateSubTitle(title: CharSequence?) {
        title ?: return
        viewAction.value = ViewAction.UpdateSubTitle(title.toString())
    }

    fun getAndShowFareGuide() {
        val current = call ?: return
        viewModelScope.launch {
            // A way-point fare wins over the premium guide; a call with neither shows nothing.
            if (current.hasWayPoint()) {
                runCatchingApi { getWayPointFareUseCase(current.id) }
                    ?.let { viewAction.value = ViewAction.ShowWayPointInfo(it) }
            } else if (current.isPremiumCall()) {
                runCatchingApi { getPremiumPropertiesUseCase() }
                    ?.let { viewAction.value = ViewAction.ShowPremiumFareGuide(it) }
            }
        }
    }

    /** A hidden driver number is not dialled; the caller-id guide shows instead. */
    fun callDriver(call: WheelCall) {
        tracker?.addClickReportEvent(0)
        val phone = call.driver?.phone
        // The number comes from the call passed in, the restriction from the latest call info;
        // without call info or a driver it counts as restricted, so the guide shows.
        val restricted = callInfo.value?.driver?.restrictCallerId ?: true
        viewAction.value = if (phone.isNullOrEmpty() || restricted) {
            ViewAction.ShowCallerIdGuide
        } else {
            ViewAction.PhoneCall(phone)
        }
    }

    fun showCsCenter() {
        val current = call ?: return
        tracker?.addClickCustomerCenterEvent()
        viewModelScope.launch {
            val police = runCatchingApi { getPoliceTypeListUseCase(current.id) }
            // A failed police request still opens the dialog, with the emergency service off.
            viewAction.value = ViewAction.ShowCsDialog(current, police?.emergencyServiceOn ?: false)
        }
    }

    fun showPoliceTypes() {
        val current = call ?: return
        tracker?.addClickReportEvent(2)
        viewModelScope.launch {
            val police = runCatchingApi { getPoliceTypeListUseCase(current.id) }
            viewAction.value = if (police != null) {
                ViewAction.ShowPoliceTypeDialog(police.types)
            } else {
                ViewAction.ShowReportError
            }
        }
    }

    /** The server writes the 112 text for the kind of emergency and where the car is now. */
    fun reportPolice(type: PoliceType) {
        // Logged before the call check, so the event is sent even with no call attached.
        tracker?.addSend112Event(type)
        val current = call ?: return
        // A driver at 37.5, 127.0 is sent as "37.5,127.0"; with no location at all an empty string
        // is sent.
        val location = currentLocation.value ?: callInfo.value?.driver?.location
        viewModelScope.launch {
            val emergency = runCatchingApi {
                getEmergencyInfoUseCase(current.id, type.type, location?.let { "${it.lat},${it.lng}" } ?: "")
            }
            viewAction.value = if (emergency != null) {
                ViewAction.SendMessage(emergency.message)
            } else {
                ViewAction.ShowReportError
            }
        }
    }

    fun cancelCall(call: WheelCall) {
        // Logged as a cancel before the request, whatever its outcome.
        sendCallCancelEvent(true)
        viewModelScope.launch {
            // Success posts ReportSuccess and then cancelSuccess; a failure posts only
            // ShowReportError.
            if (runCatchingApi { cancelCallUseCase(call.id) } != null) {
                viewAction.value = ViewAction.ReportSuccess
                cancelSuccess.value = Unit
            } else {
                viewAction.value = ViewAction.ShowReportError
            }
        }
    }

    /** The driver started driving without the user: the drive is stopped on the server. */
    fun reportNotMeetDriver(call: WheelCall) {
        viewModelScope.launch {
            if (runCatchingApi { stopDrivingUseCase(call.id) } != null) {
                viewAction.value = ViewAction.ReportSuccess
            } else {
                viewAction.value = ViewAction.ShowReportError
            }
        }
    }

    /** The safe message is shared with the call's route and the page the server gives for it. */
    fun requestSafeMsgInfo(callInfo: CallInfo?) {
        val current = call ?: return
        tracker?.addClickSafeMsgEvent()
        viewModelScope.launch {
            // Without a domain nothing is shared.
            val domain = runCatchingApi { getSafeMsgDomain(current.id) } ?: return@launch
            // Origin and destination come from the attached call, the driver name from the
            // argument; empty or null lines are dropped, so a call without a driver name gives
            // three lines.
            val content = listOf(
                getString(StringIds.wheel_safe_message_1),
                current.origin.name,
                current.destination.name,
                callInfo?.driver?.name
            ).filterNot { it.isNullOrEmpty() }.joinToString("\n")
            shareKakaoTalkEvent.value = content to domain
        }
    }

    fun addShowDiscountEvent(call: WheelCall) {
        // Uses the fare held in viewState, which is 0 until the meter fare loads.
        val state = viewState.value
        tracker?.addShowDiscountEvent(
            call.paymentMethod?.coupon,
            call.paymentMethod?.useTpoint,
            call.getDiscountFare(state.fare, state.tPointUser)
        )
    }

    // These tracker events are dropped until the first attach creates the tracker.
    fun sendMapInteractionEvent() { tracker?.addMapInteractionEvent() }

    fun sendScrollBottomSheetEvent(isDown: Boolean) { tracker?.addScrollBottomSheetEvent(isDown) }

    fun sendCurrentLocationEvent() { tracker?.addCurrentLocationEvent() }

    fun sendCallCancelEvent(cancel: Boolean) { tracker?.addCallCancelEvent(cancel) }

    fun sendCSCallEvent() { tracker?.addCsCallEvent() }

    fun sendClickNotMeetDriverEvent(position: Int, isCancel: Boolean) {
        tracker?.addClickNotMeetDriverEvent(position, isCancel)
    }

    fun sendShowFareInfoEvent() { tracker?.addShowFareInfoEvent() }

    fun sendClickHomeEvent() { tracker?.addClickHomeEvent() }

    /** Runs one server call; a failure other than cancellation gives null. */
    private suspend fun <T> runCatchingApi(block: suspend () -> T): T? = try {
        // A block that itself returns null looks the same as a failure to the callers.
        block()
    } catch (e: CancellationException) {
        // Rethrown so cancelling a job, such as the waiting poll, ends it instead of becoming null
        // and looping on.
        throw e
    } catch (e: Throwable) {
        null
    }

    companion object {
        /**
         * The pause between waiting-time reads in startPremiumWaitingTimeIntervalIfNeed.
         */
        private const val PREMIUM_WAITING_INTERVAL_MS = 10_000L
    }
}
