/*
 * Runs the driving screen's side effects next to its UI. On each resume it asks the view model to
 * refresh booking data if the active scene is MainState2. While that scene is shown, it polls the
 * driver position, closes dialogs that no longer fit the ride status and opens the confirm-number
 * dialog on arrival. A lifecycle-driven resumed flag gates the arrival check so that dialog is set
 * only while the screen is resumed.
 */
package com.kakao.splyt.presentation.driving

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.airbnb.mvrx.compose.mavericksViewModel
import com.airbnb.mvrx.withState
import com.kakao.t.library.core.compose.LifecycleEventEffect
import driving.DrivingTiara
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlin.time.Duration.Companion.seconds
import app.model.RideStatus

@Composable
fun DrivingEvents(
    state: DrivingState,
    scene: EtaState,
    viewModel: DrivingViewModel = mavericksViewModel(),
) {

    LifecycleEventEffect {
        when (it) {
            Lifecycle.Event.ON_RESUME -> {
                // Reads the view model's current state rather than the scene parameter, so the
                // refresh targets whatever scene is active at resume time.
                withState(viewModel) {
                    val activeScene = it.scene

                    if (activeScene is EtaState.MainState2) {
                        viewModel.requestRefreshBookingData(activeScene.bookingSrl)
                    }
                }
            }

            else -> {}
        }
    }

    // Main-scene effects exist only while the scene is MainState2; leaving that scene removes them
    // from composition and cancels their coroutines, including the polling loop.
    when (scene) {
        is EtaState.MainState2 -> DrivingMainSceneEvents(state, scene)
        else -> {}
    }
}

@Composable
private fun DrivingMainSceneEvents(
    state: DrivingState,
    scene: EtaState.MainState2,
    viewModel: DrivingViewModel = mavericksViewModel(),
) {
    // Keyed on Unit, so one loop runs per entry into the main scene: the first request goes out
    // immediately, then one every five seconds.
    LaunchedEffect(Unit) {
        while (true) {
            viewModel.requestDriverPosition(scene.bookingSrl)

            delay(5.seconds)
        }
    }

    // Reruns on each status change. Detail and fare dialogs always close, while new-driver stays
    // open only while EN_ROUTE and confirm-number only while ARRIVED.
    LaunchedEffect(scene.bookingData.status) {
        withState(viewModel) {
            val dialog = it.dialog

            when (dialog) {
                is DrivingState2.DriverDetail, is DrivingState2.FareInfo -> {
                    viewModel.setDialog(DrivingState2.None)
                }

                is DrivingState2.NewDriverAssigned -> {
                    if (scene.bookingData.status != RideStatus.EN_ROUTE) {
                        viewModel.setDialog(DrivingState2.None)
                    }
                }

                is DrivingState2.ConfirmNumber -> {
                    if (scene.bookingData.status != RideStatus.ARRIVED) {
                        viewModel.setDialog(DrivingState2.None)
                    }
                }

                else -> {}
            }
        }
    }

    // Kept across recompositions. Adding the observer replays lifecycle events up to the current
    // state, so an already resumed screen sets it true.
    val resumed = remember {
        mutableStateOf(false)
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    resumed.value = true
                }
                Lifecycle.Event.ON_PAUSE -> {
                    resumed.value = false
                }
                else -> {}
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose or owner change keeps it from outliving this
        // composable.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Restarts when the scene or resumed flag changes. Statuses arriving while paused are dropped,
    // then checked again once resuming restarts the effect.
    LaunchedEffect(state.scene, resumed.value) {
        snapshotFlow { state.scene }
            .map { (it as? EtaState.MainState2)?.bookingData?.status }
            .filter { resumed.value }
            .collect { rideStatus ->
                // On arrival, show the confirm number once for each new match secret
                val driver = scene.driver
                if (
                    rideStatus == RideStatus.ARRIVED &&
                    driver != null &&
                    driver.matchSecret.isNullOrEmpty().not() &&
                    viewModel.getLastDriverConfirmNumber() != driver.matchSecret
                ) {
                    viewModel.setDialog(
                        DrivingState2.ConfirmNumber(
                            scene.bookingData.status, driver.matchSecret!!, driver.carNumber)
                    )

                    viewModel.setLastDriverConfirmNumber(driver.matchSecret!!)
                } else if (
                    rideStatus != RideStatus.ARRIVED &&
                    state.dialog is DrivingState2.ConfirmNumber
                ) {
                    viewModel.setDialog(DrivingState2.None)
                }
            }
    }

    // Reports the page with the booking number and product title.
    DrivingTiara.PageTiara(
        scene.bookingSrl, scene.bookingData.productTitle
    )
}
