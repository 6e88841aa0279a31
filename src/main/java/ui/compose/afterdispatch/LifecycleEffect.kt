/*
 * Ties a Compose DisposableEffect to an Android lifecycle: calling the object registers a
 * lifecycle observer and returns a dispose result that releases it and cancels a job. Every event
 * goes through onLifecycleEvent. On ON_CREATE it attaches both view models as lifecycle observers
 * and launches the collectors under that job. On ON_RESUME it refreshes the call and then checks
 * either the ad pin or the chat messages. The MutableState holders are read here and handed on to
 * the launched collectors.
 */
package ui.compose.afterdispatch

import afterdispatch.AfterDispatchingViewModel2
import afterdispatch.MapControlViewModel
import app.taxi.tiara.EventBus
import app.taxi.tiara.TaxiMarkerController
import app.ui.bottomsheet.BottomSheetState2
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.evet.AfterDispatchEvent
import androidx.navigation.NavHostController
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import push.FareEvent
import routeselect.RouteSelectViewModel
import kotlinx.coroutines.rx2.asFlow

/**
 * Implements the effect function type itself, so an instance can be passed straight to
 * DisposableEffect.
 */
internal class LifecycleEffect(
    private val owner: LifecycleOwner,
    private val mapControlViewModel: MapControlViewModel,
    private val bottomSheetState: BottomSheetState2,
    private val lifecycle: Lifecycle,
    private val afterDispatchViewModel: AfterDispatchingViewModel2,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val taxiCallState: MutableState<TaxiCall>,
    private val onEvent: (AfterDispatchEvent) -> Unit,
    private val destinationState: NavHostController,
    private val taxiMarkerController: TaxiMarkerController,
    private val isArrivedState: MutableState<Boolean>,
    private val routeSelectViewModel: RouteSelectViewModel,
    private val skipMapInitState: MutableState<Boolean>,
    private val alphaValueSkipState: MutableState<Boolean>,
    private val sheetPeekHeightState: MutableState<Dp>,
    private val bottomSheetCollapsedLaunchState: MutableState<Boolean>,
    private val isOnResumeState: MutableState<Boolean>
) : (DisposableEffectScope) -> DisposableEffectResult {
    /**
     * Parent of every coroutine launched on ON_CREATE. It is reassigned on each invoke, and
     * because it is lateinit, reading it before the first invoke throws.
     */
    private lateinit var collectorsJob: Job

    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        // Forwards every event to onLifecycleEvent with the constructor's fields, passing the
        // event source as owner.
        val lifecycleObserver = LifecycleEventObserver { source, event ->
            onLifecycleEvent(
                mapControlViewModel = mapControlViewModel,
                bottomSheetState = bottomSheetState,
                lifecycle = lifecycle,
                afterDispatchViewModel = afterDispatchViewModel,
                lifecycleScope = lifecycleScope,
                taxiCallState = taxiCallState,
                onEvent = onEvent,
                destinationState = destinationState,
                taxiMarkerController = taxiMarkerController,
                isArrivedState = isArrivedState,
                routeSelectViewModel = routeSelectViewModel,
                skipMapInitState = skipMapInitState,
                alphaValueSkipState = alphaValueSkipState,
                sheetPeekHeightState = sheetPeekHeightState,
                bottomSheetCollapsedLaunchState = bottomSheetCollapsedLaunchState,
                isOnResumeState = isOnResumeState,
                owner = source,
                event = event
            )
        }
        // A child of the scope's job: cancelling it stops only this run's collectors, and the
        // scope ending still cancels them. It is a plain Job rather than a supervisor, so one
        // collector failing cancels it and all its siblings.
        val collectors = Job(lifecycleScope.coroutineContext[Job])
        // Must be set before addObserver: a lifecycle replays missed events to a new observer, so
        // an owner already past CREATED delivers ON_CREATE inside addObserver, and that handler
        // reads collectorsJob.
        collectorsJob = collectors
        owner.lifecycle.addObserver(lifecycleObserver)
        val observerDisposable = LifecycleObserverDisposable(
            owner = owner,
            observer = lifecycleObserver
        )
        // Cancelling collectors ends every coroutine started with launch(collectorsJob) during
        // this run.
        return disposableEffectScope.onDispose {
            observerDisposable.dispose()
            collectors.cancel()
        }
    }

    private fun onLifecycleEvent(
        mapControlViewModel: MapControlViewModel,
        bottomSheetState: BottomSheetState2,
        lifecycle: Lifecycle,
        afterDispatchViewModel: AfterDispatchingViewModel2,
        lifecycleScope: LifecycleCoroutineScope,
        taxiCallState: MutableState<TaxiCall>,
        onEvent: (AfterDispatchEvent) -> Unit,
        destinationState: NavHostController,
        taxiMarkerController: TaxiMarkerController,
        isArrivedState: MutableState<Boolean>,
        routeSelectViewModel: RouteSelectViewModel,
        skipMapInitState: MutableState<Boolean>,
        alphaValueSkipState: MutableState<Boolean>,
        sheetPeekHeightState: MutableState<Dp>,
        bottomSheetCollapsedLaunchState: MutableState<Boolean>,
        isOnResumeState: MutableState<Boolean>,
        owner: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        // Events other than ON_CREATE and ON_RESUME do nothing, ON_DESTROY included; teardown
        // comes from onDispose and the job.
        when (event) {
            // Each delivery of ON_CREATE launches a fresh set of collectors in lifecycleScope under
            // this run's job, which is cancelled when the effect is disposed or the scope ends.
            Lifecycle.Event.ON_CREATE -> {
                // Uses the call's status at this moment: true only for DRIVING and false for every
                // other status.
                mapControlViewModel.setPinTiaraValues(
                    bottomSheetState, taxiCallState.value.status == TaxiCall.Status.DRIVING
                )

                // Both view models join the lifecycle as observers here, and nothing in this class
                // removes them.
                lifecycle.addObserver(mapControlViewModel)
                lifecycle.addObserver(afterDispatchViewModel)

                // Passing collectorsJob replaces the scope's job in the context, so each of these
                // coroutines is its child and ends when that job is cancelled.
                lifecycleScope.launch(collectorsJob) { ChatLifecycleCollectLambda(lifecycle, afterDispatchViewModel) }
                lifecycleScope.launch(collectorsJob) { DispatchLifecycleCollectLambda(lifecycle, onEvent) }
                lifecycleScope.launch(collectorsJob) {
                    lifecycle.arrivalWatchStarter(
                        afterDispatchViewModel,
                        destinationState,
                        taxiMarkerController,
                        taxiCallState,
                        isArrivedState
                    )
                }
                lifecycleScope.launch(collectorsJob) {
                    lifecycle.arrivalWatchLauncher(
                        afterDispatchViewModel,
                        taxiMarkerController,
                        taxiCallState,
                        isArrivedState
                    )
                }
                lifecycleScope.launch(collectorsJob) { lifecycle.cancelWatchLauncher(onEvent, taxiCallState) }
                lifecycleScope.launch(collectorsJob) { StartedCallLauncher(lifecycle, afterDispatchViewModel).run() }
                lifecycleScope.launch(collectorsJob) {
                    ResumedDispatchLauncher(
                        lifecycle,
                        taxiCallState,
                        onEvent,
                        destinationState,
                        taxiMarkerController,
                        routeSelectViewModel,
                        mapControlViewModel,
                        bottomSheetState,
                        afterDispatchViewModel,
                        skipMapInitState,
                        alphaValueSkipState,
                        sheetPeekHeightState,
                        bottomSheetCollapsedLaunchState
                    ).run()
                }

                // Collect fare events while the screen is resumed.
                lifecycleScope.launch(collectorsJob) {
                    // Starts the block on each move to RESUMED and cancels it when the lifecycle
                    // drops below RESUMED. The bus is therefore resubscribed after every pause,
                    // and fare events sent while paused are not collected.
                    lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        // asFlow subscribes to the Rx source when collection starts and disposes
                        // the subscription on cancellation; a new FareEventEmitter is built on
                        // each resume.
                        EventBus.listen(FareEvent::class.java)
                            .asFlow()
                            .collect(
                                FareEventEmitter(
                                    afterDispatchingViewModel = afterDispatchViewModel,
                                    taxiCallState = taxiCallState
                                )
                            )
                    }
                }
            }

            Lifecycle.Event.ON_RESUME -> {
                // This method only ever sets the flag to true; no branch here clears it on pause.
                isOnResumeState.value = true
                // Re-fetches the call on every resume, using whatever taxiCallState holds at that
                // moment.
                afterDispatchViewModel.getCall(taxiCallState.value, true)
                // Example: with status DRIVING, it rechecks the riding ad pin and skips the chat
                // check; with any other status, it checks chat messages for the call's id instead.
                if (taxiCallState.value.status == TaxiCall.Status.DRIVING) {
                    mapControlViewModel.reCheckRidingAdPinMarkerIsShow()
                } else {
                    afterDispatchViewModel.checkChatMessage(taxiCallState.value.id)
                }
            }

            else -> {}
        }
    }
}
