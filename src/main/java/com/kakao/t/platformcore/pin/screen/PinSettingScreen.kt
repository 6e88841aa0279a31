package com.kakao.t.platformcore.pin.screen

import analytics2.AnalyticsAdapter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import app.pin3.PinSettingDialogScreen
import app.resources8.StringIds
import app.util.toast
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.t.platformcore.presenter.pin.setting.PinSettingAction
import com.kakao.t.platformcore.presenter.pin.setting.PinSettingState
import com.kakao.t.platformcore.presenter.pin.setting.PinSettingViewModel

/**
 * PIN setting with its dialogs: a PIN set (the view model's Success action) shows the success
 * toast and goes to onSuccess, a failure to onError, closing the screen to onCanceled. The screens
 * log through their own trackers, so loggingObserver is only handed in by the host.
 */
@Composable
internal fun PinSettingScreen(
    onSuccess: () -> Unit,
    onError: (Throwable) -> Unit,
    onCanceled: () -> Unit,
    pinSettingViewModel: PinSettingViewModel,
    loggingObserver: AnalyticsAdapter,
) {
    val context = LocalContext.current
    app.pin3.PinSettingScreen(onCanceled = onCanceled, pinSettingViewModel = pinSettingViewModel)
    PinSettingDialogScreen(pinSettingViewModel)
    val action = pinSettingViewModel.collectAsState(PinSettingState::action).value
    LaunchedEffect(action) {
        when (action) {
            is PinSettingAction.Success -> {
                toast(context, StringIds.pin_setting_success_msg)
                onSuccess()
            }
            is PinSettingAction.Fail -> onError(action.throwable)
            else -> Unit
        }
    }
}
