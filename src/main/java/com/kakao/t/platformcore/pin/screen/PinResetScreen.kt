package com.kakao.t.platformcore.pin.screen

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.identity.IdentityVerificationArgs
import app.identity.IdentityVerificationContract
import app.identity.PinAction
import app.identity.VerificationResult
import app.identity.VerificationType
import app.pin2.PinViewModel
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.t.platformcore.presenter.pin.reset.PinResetAction
import com.kakao.t.platformcore.presenter.pin.reset.PinResetDialog
import com.kakao.t.platformcore.presenter.pin.reset.PinResetState
import pin.reset.ui.PinResetDialogScreen
import pinreset.PinResetViewModel

/**
 * PIN reset: the dialogs of the reset view model, and the identity verification it asks for. A
 * verified identity moves on to PIN setting with its hashId; a failed one goes to onError, a
 * cancel (of the verification or of a dialog) to onCanceled.
 */
@Composable
internal fun PinResetScreen(
    pinViewModel: PinViewModel,
    pinResetViewModel: PinResetViewModel,
    onError: (Throwable) -> Unit,
    onCanceled: () -> Unit,
) {
    val launcher = rememberLauncherForActivityResult(IdentityVerificationContract()) { result: VerificationResult? ->
        when (result) {
            is VerificationResult.Failed -> onError(Exception())
            is VerificationResult.Success -> pinViewModel.setPinType(PinAction.PinSetting(hashId = result.hashId))
            is VerificationResult.Inconsistency ->
                pinResetViewModel.setDialog(PinResetDialog.IdentityWarningDialog(result.message))
            else -> onCanceled()
        }
    }
    val action = pinResetViewModel.collectAsState(PinResetState::action).value
    LaunchedEffect(action) {
        if (action is PinResetAction.ShowIdentityVerificationActivity) {
            launcher.launch(IdentityVerificationArgs(VerificationType.Validation, "identity"))
            pinResetViewModel.setAction(PinResetAction.None)
        }
    }
    PinResetDialogScreen(pinResetViewModel = pinResetViewModel, onCanceled = onCanceled)
}
