/*
 * Holds the state for the screen that waits for a taxi. It keeps the map state (marker, taxi
 * position, status) and turns use-case results into LiveData commands that the activity observes.
 * It also exposes event-bus pushes as flows. Each fetch method launches in viewModelScope and
 * wraps the call in a Result, rethrowing cancellation so that leaving the scope still stops it,
 * then posts the value, or null, to its LiveData. feedRouteCar reads taxiMapPoint,
 * currentTaxiStatus and the current call set by setCall, so those must be filled before a route is
 * drawn.
 */
package com.kakao.taxi.presentation.waiting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.util.exception.GatewayException
import com.kakao.taxi.TaxiPlugin
import com.kakao.taxi.model.MultiRouteOption
import com.kakao.taxi.model.NoShow
import com.kakao.taxi.model.Popup
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.TaxiMultiRouteRideItem
import com.kakao.taxi.presentation.viewmodel.TaxiCallFlowViewModel
import com.kakao.taxi.ui.WaitingActivity
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.mapwidget.InfoWindow

import app.ongoingcall.OnGoingCallUseCase
import java.util.Calendar
import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

import dao.FrequentLocation
import dao.add
import kotlinx.coroutines.rx2.awaitSingleOrNull

import timber.log.Timber
import app.taxi.tiara.EventBus
import com.kakao.taxi.model.AdvanceLocation
import com.kakao.taxi.model.ChatMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow
import push.AdvanceLocationEvent
import push.CallEvent
import push.ChatMessageEvent

import taxi.usecase.GetNoShowUseCase
import taxi.usecase.GetPopupUseCase
import taxi.usecase.RouteUseCase

import app.call.GetCallQueries
import app.call.repository2.FrequentLocationUseCase
class WaitingViewModel(
    private val onGoingCallUseCase: OnGoingCallUseCase,
    private val getRouteUseCase: RouteUseCase,
    private val getNoShowUseCase: GetNoShowUseCase,
    private val getPopupUseCase: GetPopupUseCase,
    private val getCallUseCase: GetCallQueries,
    private val getFrequentLocationUseCase: FrequentLocationUseCase,
) : TaxiCallFlowViewModel() {

    /**
     * The marker currently on the map; it is removed before addTaxiMarkerCommand asks the view to
     * draw a fresh one.
     */
    var taxiMarker: InfoWindow? = null
    /**
     * Taxi position used as the route origin; while null, feedRouteCar does nothing.
     */
    var taxiMapPoint: LatLng? = null
    var currentTaxiStatus: WaitingActivity.TaxiStatus? = null
    var isBackToBack = false
    /**
     * True when the number of ongoing calls reached the threshold passed to getOnGoingCall.
     */
    val onGoingListSizeCommend = MutableLiveData<Boolean>()
    /**
     * -1 means unknown. feedRouteCar fills it only while it is -1, so the first successful route
     * fixes the time until a 50002 or 50003 failure resets it.
     */
    var estimatedTime = -1
    var estimatedTimeMinute = -1
    /**
     * Route polyline as a list of two-element coordinate lists, in the order the route path gives
     * them.
     */
    val addPolyLineCommand = MutableLiveData<List<List<Double>>>()
    val addTaxiMarkerCommand = MutableLiveData<Unit>()
    val noShowCommand = MutableLiveData<NoShow?>()
    val setPeakFareCommand = MutableLiveData<TaxiMultiRouteRideItem?>()
    /**
     * Written only inside this class; observers read it through multiRouteOption.
     */
    private var _multiRouteOption = MutableLiveData<MultiRouteOption?>()
    val multiRouteOption: LiveData<MultiRouteOption?>
        get() = _multiRouteOption
    val popupCommand = MutableLiveData<Popup?>()
    val getCallCommand = MutableLiveData<TaxiCall?>()

    /** Chat messages the driver writes, as the chat push posts them on the event bus. */
    val driverMessage: Flow<ChatMessage> = EventBus.listen(ChatMessageEvent::class.java).asFlow()
        .map { it.chatMessage }
        .filter { it.writer == ChatMessage.Writer.DRIVER }

    /** Notices written to the user, from the same chat pushes. */
    val noticeMessage: Flow<ChatMessage> = EventBus.listen(ChatMessageEvent::class.java).asFlow()
        .map { it.chatMessage }
        .filter { it.writer == ChatMessage.Writer.USER_NOTICE }

    /** Taxi positions from the location push. */
    val advanceLocation: Flow<AdvanceLocation> = EventBus.listen(AdvanceLocationEvent::class.java).asFlow()
        .map { it.advanceLocation }

    /** The active call as each call-status push brings it. */
    val callUpdate: Flow<TaxiCall> = EventBus.listen(CallEvent::class.java).asFlow()
        .map { it.call }

    /**
     * Formats the point as "latitude,longitude", for example 37.5 and 127.0 become "37.5,127.0".
     */
    private fun LatLng.toLatLngString() = "$latitude,$longitude"

    /**
     * Saves the location and name with the current time in milliseconds and the call id; the
     * result of add is not reported back.
     */
    fun addFrequentLocation(callId: String, location: String, name: String) {
        viewModelScope.launch {
            val frequentLocation = FrequentLocation(
                location,
                name,
                Calendar.getInstance().timeInMillis,
                callId
            )
            getFrequentLocationUseCase.add(frequentLocation)
        }
    }

    /**
     * Drops the last no-show so observers see null instead of a stale value.
     */
    fun clearNoShowData() {
        noShowCommand.value = null
    }

    fun feedRouteCar() {
        // Both the taxi position and the current call are needed; without either, no request is
        // made.
        val origin = taxiMapPoint?.toLatLngString() ?: return
        val call = currentCall.value ?: return

        viewModelScope.launch {
            // Cancellation is rethrown; any other failure becomes a failed Result.
            val result = try {
                Result.success(getRouteUseCase.getRouteCar(origin, call.origin.latLng(), call.id, true))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result
                .onSuccess { routeInfo ->
                    if (estimatedTime == -1) {
                        estimatedTime = routeInfo.time
                        estimatedTimeMinute = routeInfo.time / 60
                    }
                    // The path is a flat comma-separated list of coordinate pairs.
                    routeInfo.path?.split(",")?.let { path ->
                        addPolyLineCommand.value = (0 until path.size / 2).map { index ->
                            path[index * 2].toDouble() to path[index * 2 + 1].toDouble()
                        }.map { (y, x) ->
                            listOf(y, x)
                        }
                    }

                    // The marker is redrawn only while the taxi is moving. Removing the old one
                    // first keeps two markers from showing.
                    if (currentTaxiStatus == WaitingActivity.TaxiStatus.MOVING_WITHOUT_TIME ||
                        currentTaxiStatus == WaitingActivity.TaxiStatus.MOVING
                    ) {
                        taxiMarker?.remove()
                        addTaxiMarkerCommand.value = Unit
                    }
                }.onFailure {
                    if (it is GatewayException) {
                        when (it.code) {
                            // 50001 sets the time to 0. 50002 and 50003 set it back to -1, so the
                            // next successful route can fill it again. Every one of these redraws
                            // the marker.
                            50001 -> {
                                estimatedTime = 0
                                estimatedTimeMinute = 0
                                taxiMarker?.remove()
                                addTaxiMarkerCommand.value = Unit
                            }
                            50002,
                            50003 -> {
                                estimatedTime = -1
                                estimatedTimeMinute = -1
                                taxiMarker?.remove()
                                addTaxiMarkerCommand.value = Unit
                            }
                            else -> {
                                // Do Nothing!
                            }
                        }
                    }
                }
        }
    }

    fun getCall(callId: String) {
        viewModelScope.launch {
            val result = try {
                Result.success(getCallUseCase.getCall(callId))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            // On failure this posts null, so observers cannot tell a failed request from an empty
            // answer.
            getCallCommand.value = result.getOrNull()
        }
    }

    /**
     * Each read builds a new LiveData. It emits the last known location, or a fresh location when
     * none is cached. An error completes empty, awaitSingleOrNull then gives null, and nothing is
     * emitted.
     */
    val currentLocation: LiveData<Location>
        get() = liveData {
            TaxiPlugin.locationProvider.lastLocation
                .switchIfEmpty(TaxiPlugin.locationProvider.location.toMaybe())
                .onErrorComplete()
                .awaitSingleOrNull()?.let {
                    emit(it)
                }
        }

    fun getNoShow(callId: String) {
        viewModelScope.launch {
            val result = try {
                Result.success(getNoShowUseCase.getNoShow(callId))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            // A failure also posts null, the same state that clearNoShowData sets.
            noShowCommand.value = result.getOrNull()
        }
    }

    /**
     * A null list counts as empty. With 3 calls and a threshold of 3 the command becomes true. A
     * failure is only logged and leaves the command unchanged.
     */
    fun getOnGoingCall(HOLDER_STATE_COUNT: Int) {
        viewModelScope.launch {
            val result = try {
                Result.success(onGoingCallUseCase.getAllList().orEmpty())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result
                .onSuccess { onGoingCallList ->
                    Timber.w("waiting getOnGoingCall $onGoingCallList")
                    onGoingListSizeCommend.value = onGoingCallList.size >= HOLDER_STATE_COUNT
                }.onFailure {
                    Timber.w("waiting getOnGoingCall $it")
                }
        }
    }

    fun getPopup(callId: String) {
        viewModelScope.launch {
            val result = try {
                Result.success(getPopupUseCase.getPopup(callId))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            // A failed request clears the popup by posting null.
            result.onSuccess {
                popupCommand.value = it
            }.onFailure {
                popupCommand.value = null
            }
        }
    }

    fun getMultiRouteOption(callId: String) {
        viewModelScope.launch {
            val result = try {
                Result.success(getRouteUseCase.getMultiRouteOption(callId))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Result.failure(e)
            }
            result.onSuccess {
                // postValue sets the value later on the main thread instead of at once.
                _multiRouteOption.postValue(it)
            }.onFailure {
                _multiRouteOption.postValue(null)
            }
        }
    }

    /**
     * A call that is already DISPATCHED marks this as back-to-back. In that case the marker
     * command fires before the call is published to _currentCall.
     */
    fun setCall(call: TaxiCall) {
        isBackToBack = call.status == TaxiCall.Status.DISPATCHED
        when {
            isBackToBack -> addTaxiMarkerCommand.value = Unit
            else -> {
                // Do Nothing!
            }
        }
        _currentCall.value = call
    }
}
