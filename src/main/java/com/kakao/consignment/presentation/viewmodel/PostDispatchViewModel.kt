/*
 * Drives the screen shown after a consignment call is dispatched, keeping everything in
 * PostDispatchState. init passes the call already held in state to update, which cancels earlier
 * collectors and starts new ones for the user's location, chat messages, push chat messages and
 * call info. When the call state changes into Driving, the driving route is loaded. One-shot
 * actions such as dialing, cancelling and camera moves go out through execute as the sideEffect or
 * event fields, and onResume and onPause switch the connection and location updates on and off as
 * a pair.
 */
package com.kakao.consignment.presentation.viewmodel

import app.call.usecase.CallTracker
import app.call.usecase.ChatMessageStream
import app.call.usecase.ConnectionMessageUseCase
import app.call.usecase.ConsignPropertyUseCase
import app.call.usecase.GetDriverLocation
import app.call.usecase.GetDrivingRoute
import app.call.usecase.LocationFlow
import app.call.usecase.PushMessageFlow
import app.call.usecase.SendCallMessageUseCase
import app.call.usecase.UpdateLocationIntervalUseCase
import app.consign.navigation.ConsignPrefs
import app.consignment.config.ConsignKoinHolder
import app.resources8.StringIds
import app.ui.util.format
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.consignment.domain.model.api.CallInfo
import com.kakao.consignment.domain.model.api.CallState
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.api.DriverLocation
import com.kakao.consignment.domain.model.wrapper.executeApiResult
import com.kakao.consignment.vertical.ConsignPlugin
import com.kakao.t.library.core.model.Location
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class PostDispatchViewModel(
    initialState: PostDispatchState,
    internal val getPropertiesUseCase: ConsignPropertyUseCase,
    private val getLastLocationUpdatesUseCase: LocationFlow,
    private val getCallInfoStreamUseCase: CallTracker,
    private val getChatMessageStreamUseCase: ChatMessageStream,
    private val getIncomingChatMessageStreamUseCase: PushMessageFlow,
    private val sendChatMessageUseCase: SendCallMessageUseCase,
    private val setConnectionUseCase: ConnectionMessageUseCase,
    private val setLocationUpdateIntervalUseCase: UpdateLocationIntervalUseCase,
    private val getDrivingRouteUseCase: GetDrivingRoute,
    internal val getDriverLocationUseCase: GetDriverLocation,
) : BaseStateViewModel<PostDispatchState>(initialState) {
    /**
     * Coroutine that starts the streams and then collects call info until cancelled; update
     * replaces it on every call.
     */
    private var updateJob: Job? = null
    /**
     * Jobs returned by execute on each stream, kept so the next update can cancel them together
     * with updateJob instead of leaving them collecting for an old call.
     */
    private val streamJobs = mutableListOf<Job>()

    companion object : MavericksViewModelFactory<PostDispatchViewModel, PostDispatchState> {
        // Every dependency is resolved by type from the consignment Koin instance, so each use
        // case must be registered there or creation fails.
        override fun create(viewModelContext: ViewModelContext, state: PostDispatchState): PostDispatchViewModel {
            val consignKoin = ConsignKoinHolder.consignKoinInstance.koin
            return PostDispatchViewModel(
                initialState = state,
                getPropertiesUseCase = consignKoin.get(),
                getLastLocationUpdatesUseCase = consignKoin.get(),
                getCallInfoStreamUseCase = consignKoin.get(),
                getChatMessageStreamUseCase = consignKoin.get(),
                getIncomingChatMessageStreamUseCase = consignKoin.get(),
                sendChatMessageUseCase = consignKoin.get(),
                setConnectionUseCase = consignKoin.get(),
                setLocationUpdateIntervalUseCase = consignKoin.get(),
                getDrivingRouteUseCase = consignKoin.get(),
                getDriverLocationUseCase = consignKoin.get(),
            )
        }
    }

    /**
     * Stored as an Async, so phoneCall sees a null property(), and no prefix, until this load
     * succeeds.
     */
    private fun loadConsignProperty() {
        suspend {
            getPropertiesUseCase()
        }.execute { copy(property = it) }
    }

    internal fun loadDrivingRoute(callId: String) {
        suspend {
            // Each pair of values becomes one point, e.g. "37.5,127.0,37.6,127.1" gives two
            // Locations; a null path gives an empty route, not a failure.
            val drivingRoute = getDrivingRouteUseCase(callId)
            // the path is a flat "lat,lng,lat,lng,..." list
            DrivingRoute(drivingRoute.time, drivingRoute.path?.split(",")?.chunked(2) { (lat, lng) ->
                Location(lat.toDouble(), lng.toDouble())
            } ?: emptyList())
        }.execute { copy(drivingRoute = it) }
    }

    // seconds to whole minutes, at least 1
    private fun toMinutes(sec: Int): Int {
        // Integer division floors, so 125 s gives 2, while 30 s gives 0 and is raised to 1; a
        // negative value also gives 1.
        val minutes = sec / 60
        return if (minutes <= 0) 1 else minutes
    }

    /**
     * Builds a headline, a blank line, origin and destination lines, another blank line and, only
     * while driving, a closing line.
     */
    internal fun buildShareMessage(call: ConsignCall, callInfo: CallInfo?, isDriving: Boolean): String {
        val builder = StringBuilder()
        val message: CharSequence = if (isDriving) {
            // A live Driving ETA wins over the estimate taken when the call was placed;
            // DrivingParking has no ETA and falls back to the estimate.
            val time = (callInfo?.state as? CallState.Driving)?.eta ?: call.estimatedInfo?.time
            if (time != null) {
                // With an eta of 600 s the placeholder n becomes "10"; if format yields null the
                // generic headline is used instead.
                StringIds.consign_driving_share_driving_safe_msg_message_1.format(ConsignPlugin.applicationContext,
                    "n" to toMinutes(time.toInt()).toString(),
                ) ?: getString(StringIds.consign_postdispatch_share_driving_safe_msg_message)
            } else {
                getString(StringIds.consign_postdispatch_share_driving_safe_msg_message)
            }
        } else {
            getString(StringIds.consign_postdispatch_share_driving_safe_msg_message)
        }
        builder.append(message)
        builder.append("\n\n")
        builder.append(
            StringIds.consign_postdispatch_share_driving_safe_msg_origin.format(ConsignPlugin.applicationContext,
                "origin" to call.origin.name,
            )
        )
        builder.append("\n")
        builder.append(
            StringIds.consign_postdispatch_share_driving_safe_msg_dest.format(ConsignPlugin.applicationContext,
                "dest" to call.destination.name,
            )
        )
        builder.append("\n\n")
        // The closing line is added only in the driving variant, which matches the ETA-based
        // headline above.
        if (isDriving) {
            builder.append(getString(StringIds.consign_driving_share_driving_safe_msg_message_2))
        }
        return builder.toString()
    }

    fun getDriverLocation(callId: String) {
        viewModelScope.launch {
            executeApiResult({ getDriverLocationUseCase(callId) }) {
                onSuccess { driverLocation: DriverLocation -> updateDriverLocation(driverLocation) }
            }
        }
    }

    /**
     * Called again whenever the call changes, so everything that depends on the previous call is
     * stopped first.
     */
    fun update(call: ConsignCall) {
        withState {
            setState { copy(call = call) }
        }
        updateJob?.cancel()
        streamJobs.forEach { it.cancel() }
        streamJobs.clear()
        updateJob = viewModelScope.launch {
            streamJobs += getLastLocationUpdatesUseCase.get().execute { copy(lastLocation = it) }
            // The chat stream is bound to the new call before its message flow is subscribed.
            getChatMessageStreamUseCase.setCall(call)
            streamJobs += getChatMessageStreamUseCase.get(call.id).execute {
                copy(messages = it)
            }
            // The push flow may carry messages for other calls, so only those whose callId matches
            // this call reach the state.
            streamJobs += getIncomingChatMessageStreamUseCase(call.id)
                .filter { pushModel -> pushModel.callId == call.id }
                .execute {
                    copy(pushChatMessage = it)
                }

            // Collected directly inside updateJob rather than through execute, so it lasts until
            // updateJob is cancelled. onEach writes every non-null update to state, but
            // distinctUntilChangedBy lets through only a change of state class: a new Driving eta
            // refreshes callInfo without reloading the route, while a move from another state
            // class into Driving loads it once.
            getCallInfoStreamUseCase(call.id)
                .filter { callInfo -> callInfo.state != null }
                .onEach { callInfo ->
                    //캐시 데이터를 통한 콜 정보 업데이트
                    setState { copy(callInfo = callInfo) }
                }
                .distinctUntilChangedBy { callInfo -> callInfo.state?.javaClass }
                .collect { callInfo ->
                    if (callInfo.state is CallState.Driving) {
                        loadDrivingRoute(callInfo.id)
                    }
                }
        }
    }

    /**
     * Starts the streams only if a call was already in the initial state; otherwise the first
     * update call starts them.
     */
    fun init() {
        withState { state ->
            state.call?.let { update(it) }
        }
        loadConsignProperty()
    }

    fun phoneCall(phoneNumber: String) {
        withState { state ->
            val isHideUserNumber: Boolean = state.property()?.hideUserNumber == true
            // dial prefix that hides the user's number
            val hidePhoneNumber = if (isHideUserNumber) {
                "*23%23"
            } else {
                ""
            }
            // Wrapping the effect in suspend and execute delivers it as an Async in sideEffect, so
            // observers see a new value each time.
            suspend {
                SideEffect.PhoneCall(hidePhoneNumber + phoneNumber)
            }.execute { copy(sideEffect = it) }
        }
    }

    fun requestSafeMsg(isNotify: Boolean) {
        withState {
            // Without a call there is no origin or destination to share, so nothing is emitted.
            val call: ConsignCall = it.call ?: return@withState
            val call2: CallInfo? = it.callInfo
            suspend {
                // The message goes out with the safe-message page of this call.
                buildShareMessage(
                    call = call,
                    callInfo = call2,
                    isDriving = isNotify || call2?.state is CallState.Driving || call2?.state is CallState.DrivingParking,
                ) to getPropertiesUseCase.getSafeMsgDomain(call.id)
            }.execute { copy(safeMsg = it) }
        }
    }

    private fun setLocationUpdates(callId: String, enabled: Boolean) {
        viewModelScope.launch {
            setLocationUpdateIntervalUseCase(callId, enabled)
        }
    }

    /**
     * connect comes before enabling location updates, and onPause reverses this order; a null
     * callId is passed on as an empty string.
     */
    fun onResume(callId: String?) {
        setConnectionUseCase.connect()
        setLocationUpdates(callId ?: "", true)
    }

    fun onPause(callId: String?) {
        setLocationUpdates(callId ?: "", false)
        setConnectionUseCase.disconnect()
    }

    fun sendMessage(
        callId: String,
        text: String,
    ) {
        // The send result is kept as an Async in sendMessageResult so the screen can show loading
        // and failure.
        sendChatMessageUseCase(callId, text).execute { copy(sendMessageResult = it) }
    }

    /** Applies a reducer handed in by a split-out piece of this view model. */
    internal fun applyState(reducer: (PostDispatchState) -> PostDispatchState) = setState { reducer(this) }

    /** Runs a split-out piece of this view model against the current state. */
    internal fun readState(action: (PostDispatchState) -> Unit) = withState(action)

    /**
     * Fed by getDriverLocation on success; a failed lookup leaves the previous driverLocation in
     * place.
     */
    internal fun updateDriverLocation(
        driverLocation: DriverLocation,
    ) {
        withState {
            setState {
                copy(driverLocation = driverLocation)
            }
        }
    }

    /**
     * With the dialog showing, the button only dismisses it; otherwise the cancel screen opens for
     * the current call, which may be null.
     */
    fun onClickCancelButton(
        isShowDialog: Boolean,
    ) {
        withState { state ->
            suspend {
                if (isShowDialog) {
                    SideEffect.Dismiss
                } else {
                    SideEffect.ShowCancelActivity(state.call)
                }
            }.execute { copy(sideEffect = it) }
        }
    }

    /**
     * An empty list keeps the previous focus points. cameraFocusEvent is set again on every call,
     * so the camera refocuses even when the list is unchanged.
     */
    fun doUpdateCameraFocus(cameraFocusList: List<Location> = emptyList()) {
        if (cameraFocusList.isNotEmpty()) {
            setState { copy(cameraFocusList = cameraFocusList) }
        }
        suspend {
            Unit
        }.execute { copy(cameraFocusEvent = it) }
    }

    fun callDriver(driver: CallInfo.Driver) {
        when {
            // The caller-ID guide is shown only when the driver restricts caller ID and the
            // preference still asks for it; otherwise the driver is dialed directly through
            // phoneCall.
            driver.restrictCallerId && ConsignPrefs.showCallerIdRestrictionGuide -> {
                suspend {
                    SideEffect.ShowHideUserNumberDialog(driver.phoneNumber)
                }.execute { copy(sideEffect = it) }
            }

            else -> {
                phoneCall(driver.phoneNumber)
            }
        }
    }

    /**
     * Route duration plus the decoded points; time comes unchanged from the use case result.
     */
    data class DrivingRoute(
        val time: Int,
        val pathList: List<Location>,
    )

    /**
     * One-shot screen actions that are delivered through the sideEffect field of the state.
     */
    sealed class SideEffect {
        object NavigateBack : SideEffect()
        data class PhoneCall(val phoneNumber: String) : SideEffect()
        object Dismiss : SideEffect()
        data class ShowCancelActivity(val call: ConsignCall?) : SideEffect()
        data class ShowHideUserNumberDialog(val phoneNumber: String) : SideEffect()
    }
}
