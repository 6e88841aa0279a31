/*
 * Collects call events from the event bus while the lifecycle is at least RESUMED, and turns each
 * one into navigation, map, bottom-sheet and view-model updates on the main dispatcher. Events for
 * any call other than the held one are ignored. Reported or rejected calls go straight to the
 * status screen. Any other event first returns to the HOME route if needed, then branches on the
 * new call status. The MutableState holders passed in are shared with the caller and written from
 * here.
 */
package ui.compose.afterdispatch

import afterdispatch.AfterDispatchingViewModel2
import afterdispatch.MapControlViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.taxi.tiara.EventBus
import app.taxi.tiara.TaxiMarkerController
import app.ui.bottomsheet.BottomSheetState2
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.evet.AfterDispatchEvent
import kotlinx.coroutines.flow.FlowCollector
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.navigation.NavHostController
import push.CallEvent
import push.PushType2
import routeselect.RouteSelectViewModel
import kotlinx.coroutines.rx2.asFlow
import androidx.compose.ui.unit.Dp

internal class ResumedDispatchLauncher(
    private val lifecycle: Lifecycle,
    private val taxiCallState: MutableState<TaxiCall>,
    private val onEvent: (AfterDispatchEvent) -> Unit,
    private val destinationState: NavHostController,
    private val taxiMarkerController: TaxiMarkerController,
    private val routeSelectViewModel: RouteSelectViewModel,
    private val mapControlViewModel: MapControlViewModel,
    private val bottomSheetState: BottomSheetState2,
    private val afterDispatchingViewModel: AfterDispatchingViewModel2,
    private val markerVisible: MutableState<Boolean>,
    private val bottomSheetVisible: MutableState<Boolean>,
    private val panelHeight: MutableState<Dp>,
    private val expandRequested: MutableState<Boolean>,
) {
    /**
     * Suspends for as long as the lifecycle is alive. repeatOnLifecycle cancels the collection
     * when the lifecycle drops below RESUMED and subscribes again each time it resumes, so the bus
     * is only listened to while resumed.
     */
    suspend fun run() {
        lifecycle.repeatOnLifecycle(state = Lifecycle.State.RESUMED) {
            EventBus.listen(CallEvent::class.java).asFlow().collect(
                object : FlowCollector<Any> {
                    // Each event is handled on the main dispatcher because the body drives the
                    // NavHostController and the map and marker controllers and writes Compose
                    // state.
                    override suspend fun emit(value: Any) = withContext(Dispatchers.Main) {
                        val event = value as CallEvent
                        // The match is made against the call held in taxiCallState, so an event
                        // carrying a different id returns before anything changes.
                        if (taxiCallState.value.id != event.call.id) return@withContext
                        when (event.type) {
                            // These two push types open the status screen whatever the call's
                            // status field says.
                            PushType2.DISPATCH_REPORTED, PushType2.REJECTED -> onEvent(AfterDispatchEvent.ShowStatusActivity(event.call))
                            else -> {
                                val taxiCall = event.call
                                // Return to the home route unless already there
                                if (destinationState.currentDestination?.route != "HOME") {
                                    markerVisible.value = true
                                    taxiMarkerController.updateTaxiCall(taxiCall)
                                    bottomSheetVisible.value = true
                                    routeSelectViewModel.clearMultiRouteOption()
                                    mapControlViewModel.changeCallStatus(bottomSheetState.fixedHeight)
                                    // The event's call replaces the held call only inside this
                                    // block. When the route is already HOME, taxiCallState keeps
                                    // its earlier object with the same id.
                                    taxiCallState.value = taxiCall
                                    // Pops one entry off the back stack after the map and sheet
                                    // state have been set up for the call.
                                    destinationState.popBackStack()
                                }
                                // This branch runs for every event that was neither reported nor
                                // rejected, whether or not the block above ran.
                                when (taxiCall.status) {
                                    TaxiCall.Status.DRIVING -> {
                                        panelHeight.value = Dp(80f)
                                        mapControlViewModel.setPinTiaraValues(bottomSheetState, true)
                                        onEvent(AfterDispatchEvent.ShowRidingCautionPopup)
                                        taxiMarkerController.updateTaxiCall(taxiCall)
                                        mapControlViewModel.getRidingAdPin(taxiCall)
                                        bottomSheetVisible.value = true
                                        // Within this class expandRequested is only ever set to
                                        // true, and only here.
                                        expandRequested.value = true
                                        mapControlViewModel.changeCallStatus(bottomSheetState.fixedHeight)
                                        afterDispatchingViewModel.setDrivingState()
                                        afterDispatchingViewModel.updateTaxiCall(taxiCall)
                                    }
                                    TaxiCall.Status.DISPATCHED -> {
                                        // This reads taxiCallState.value, not the event's copy.
                                        // When the route was already HOME, that is the previously
                                        // held call object with the matching id.
                                        afterDispatchingViewModel.getCall(taxiCallState.value, true)
                                        afterDispatchingViewModel.checkChatMessage(taxiCallState.value.id)
                                    }
                                    TaxiCall.Status.PASSENGER_WAITING -> {
                                        afterDispatchingViewModel.updateTaxiCall(taxiCall)
                                    }
                                    else -> {
                                        // Statuses not handled above hand off to the status
                                        // screen.
                                        onEvent(AfterDispatchEvent.ShowStatusActivity(taxiCall))
                                    }
                                }
                            }
                        }
                    }
                },
            )
        }
    }
}
