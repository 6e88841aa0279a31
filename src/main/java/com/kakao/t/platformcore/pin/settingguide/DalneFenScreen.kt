package com.kakao.t.platformcore.pin.settingguide

import analytics2.AnalyticsAdapter
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.identity.IdentityVerificationArgs
import app.identity.IdentityVerificationContract
import app.identity.PinAction
import app.identity.PinContract
import app.identity.PrilaZaResult
import app.identity.VerificationResult
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.t.platformcore.presenter.pin.settingguide.DalneFenAction
import com.kakao.t.platformcore.presenter.pin.settingguide.DalneFenDialog
import com.kakao.t.platformcore.presenter.pin.settingguide.DalneFenState
import com.kakao.t.platformcore.presenter.pin.settingguide.DalneFenViewModel
import dalnefen.compose.DalneFenDialogScreen

/**
 * PIN setting guide over the built guide view model: its screen and dialogs, and the PIN flow and
 * identity verification its actions ask for. A PIN flow ending in Success goes to
 * onActivityResultSuccess, any other end or a close to onPinSettingResultSuccess, a failure to
 * onPinSettingResultError. The screens log through their own trackers, so loggingObserver is only
 * handed in by the host.
 */
@Composable
internal fun DalneFenScreen(
    viewModel: DalneFenViewModel,
    onPinSettingResultSuccess: () -> Unit,
    onActivityResultSuccess: () -> Unit,
    onPinSettingResultError: (Throwable) -> Unit,
    loggingObserver: AnalyticsAdapter,
) {
    val pinTypeLauncher = rememberLauncherForActivityResult(PinContract()) { result: PrilaZaResult? ->
        if (result == PrilaZaResult.Success) onActivityResultSuccess() else onPinSettingResultSuccess()
    }
    val identityLauncher = rememberLauncherForActivityResult(IdentityVerificationContract()) { result: VerificationResult? ->
        when (result) {
            is VerificationResult.Success -> pinTypeLauncher.launch(PinAction.PinSetting(result.hashId))
            is VerificationResult.Inconsistency ->
                viewModel.setDialog(DalneFenDialog.IdentityWarningDialog(result.message))
            else -> Unit
        }
    }
    dalnefen.compose.DalneFenScreen(viewModel, onPinSettingResultSuccess)
    DalneFenDialogScreen(viewModel, onPinSettingResultSuccess)
    val action = viewModel.collectAsState(DalneFenState::action).value
    LaunchedEffect(action) {
        when (action) {
            is DalneFenAction.ShowPinActivity -> {
                pinTypeLauncher.launch(action.pinType)
                viewModel.setAction(DalneFenAction.None)
            }
            is DalneFenAction.ShowIdentityVerificationActivity -> {
                identityLauncher.launch(IdentityVerificationArgs(identityType = action.identityType, purpose = "identity"))
                viewModel.setAction(DalneFenAction.None)
            }
            is DalneFenAction.Fail -> onPinSettingResultError(action.throwable)
            else -> Unit
        }
    }
}
