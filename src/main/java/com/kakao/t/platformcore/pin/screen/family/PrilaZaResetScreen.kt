package com.kakao.t.platformcore.pin.screen.family

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.identity.IdentityVerificationArgs
import app.identity.IdentityVerificationContract
import app.identity.PinAction
import app.identity.VerificationResult
import app.identity.VerificationType
import app.pin2.PinViewModel
import Aq.PrilaZaResetDialogScreen
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.t.platformcore.presenter.pin.family.reset.PrilaZaResetAction
import com.kakao.t.platformcore.presenter.pin.family.reset.PrilaZaResetDialog
import com.kakao.t.platformcore.presenter.pin.family.reset.PrilaZaResetState
import viewmodel.prilaza.reset.PrilaZaResetViewModel

/**
 * Family PIN reset over the built reset view model (scoped to the hosting fragment): the identity
 * verification it asks for and its dialogs. A verified identity moves the shared PIN flow on to
 * the family PIN change with its hashId; a failed one goes to onError, a cancel to onCompleted.
 */
@Composable
internal fun PrilaZaResetScreen(
    viewModel: PinViewModel,
    familyId: String,
    onError: (Throwable) -> Unit,
    onCompleted: () -> Unit,
) {
    val prilaZaResetViewModel = mavericksViewModel<PrilaZaResetViewModel, PrilaZaResetState>(
        argsFactory = { PinAction.PrilaZaReset(familyId) }
    )
    val launcher = rememberLauncherForActivityResult(IdentityVerificationContract()) { result: VerificationResult? ->
        when (result) {
            is VerificationResult.Success ->
                viewModel.setPinType(PinAction.PrilaZaChange(familyId, result.hashId))
            is VerificationResult.Failed -> onError(Exception())
            is VerificationResult.Inconsistency ->
                prilaZaResetViewModel.setDialog(PrilaZaResetDialog.IdentityWarningDialog(result.message))
            else -> onCompleted()
        }
    }
    val action = prilaZaResetViewModel.collectAsState(PrilaZaResetState::action).value
    LaunchedEffect(action) {
        if (action is PrilaZaResetAction.ShowIdentityVerificationActivity) {
            launcher.launch(IdentityVerificationArgs(VerificationType.Validation, "family"))
            prilaZaResetViewModel.setAction(PrilaZaResetAction.None)
        }
    }
    PrilaZaResetDialogScreen(prilaZaResetViewModel, onCanceled = onCompleted)
}
