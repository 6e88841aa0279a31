package com.kakao.t.platformcore.pin.management

import Kq.PinManagementDialogScreen
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import analytics2.AnalyticsAdapter
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.t.platformcore.presenter.pin.management.PinAction
import com.kakao.t.platformcore.presenter.pin.management.PinManagementState
import com.kakao.t.platformcore.presenter.pin.management.PinManagementViewModel

/**
 * The PIN management screen with its dialogs. Leaving the screen goes to onSuccess; a failed
 * request (the view model's Fail action) goes to onFailure. The screens log through their own
 * trackers, so loggingObserver is only handed in by the host.
 */
@Composable
fun PinManagementScreen(
    viewModel: PinManagementViewModel,
    onSuccess: () -> Unit,
    onFailure: (Throwable) -> Unit,
    loggingObserver: AnalyticsAdapter,
) {
    Kq.PinManagementScreen(pinManagementViewModel = viewModel, onCanceled = onSuccess)
    PinManagementDialogScreen(pinManagementViewModel = viewModel, onCanceled = onSuccess)
    val action = viewModel.collectAsState(PinManagementState::action).value
    LaunchedEffect(action) {
        if (action is PinAction.Fail) onFailure(action.throwable)
    }
}
