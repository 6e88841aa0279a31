/*
 * Draws the dialog held in PrilaZaChangeViewModel state and runs identity verification through an
 * activity-result launcher. The screen reads the dialog from the view model and draws the matching
 * composable. Each click handler then writes back to the view model through setDialog, setAction
 * or backToSettingPinScene, or reports to the caller. The reset and locked dialogs both start the
 * same verification. Its result is routed to the caller's callbacks, or back into the view model
 * as a warning dialog.
 */
package family.pin.screen

import com.airbnb.mvrx.compose.collectAsState
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import app.identity.IdentityVerificationArgs
import app.identity.IdentityVerificationContract
import app.identity.VerificationResult
import app.identity.VerificationType
import com.kakao.t.platformcore.presenter.pin.family.change.PrilaZaChangeViewModel
import com.kakao.t.platformcore.presenter.pin.family.change.PinChangeAction
import com.kakao.t.platformcore.presenter.pin.family.change.PinChangeDialog
import family.pin.PrilaZaChangeTiara
import dialog.PinLockedDialog
import dialog.ResetPinDialog
import presenter.pin.dialog.PrilaZaConfirmFailExceedDialog
import presenter.pin.dialog.IdentityInconsistencyDialog

@Composable
fun PrilaZaChangeDialogScreen(
    prilaZaChangeViewModel: PrilaZaChangeViewModel,
    onIdentityVerificationSuccess: (hashId: String) -> Unit,
    onFail: (throwable: Throwable) -> Unit,
    onCanceled: () -> Unit,
) {
    // Reading this state makes the function recompose whenever the view model changes its dialog,
    // so setDialog(PinChangeDialog.None) is what hides each dialog.
    val prilaZaChangeState by prilaZaChangeViewModel.collectAsState()
    // The launcher must be created on every composition, outside the when, so that it is
    // registered before any dialog click calls launch.
    val identityResultLauncher =
        rememberLauncherForActivityResult(contract = IdentityVerificationContract()) {
            when (it) {
                is VerificationResult.Success -> {
                    // A Success with a null hashId calls no callback, so the caller hears nothing.
                    it.hashId?.let { hashId ->
                        onIdentityVerificationSuccess(hashId)
                    }
                }
                is VerificationResult.Failed -> onFail(Exception())
                is VerificationResult.Inconsistency -> {
                    // Inconsistency does not end the flow: it shows the warning dialog with the
                    // message from the result. Any other result falls through to onCanceled.
                    prilaZaChangeViewModel.setDialog(
                        PinChangeDialog.IdentityWarningDialog(it.message)
                    )
                }
                else -> onCanceled()
            }
        }

    // None, or any state not listed here, draws nothing.
    when (val dialog = prilaZaChangeState.dialog) {
        is PinChangeDialog.ResetPinDialog -> {
            // This call is in the composition body, so it runs again each time this branch
            // recomposes.
            PrilaZaChangeTiara.ResetPinDialog.PageTiara()
            // The positive click launches verification and then clears the dialog right away,
            // without waiting for the result.
            ResetPinDialog(
                onPositiveClick = {
                    PrilaZaChangeTiara.ResetPinDialog.onPositiveClick()
                    identityResultLauncher.launch(
                        IdentityVerificationArgs(
                            identityType = VerificationType.Validation,
                            purpose = "family",
                        )
                    )
                    prilaZaChangeViewModel.setDialog(PinChangeDialog.None)
                },
                onNegativeClick = {
                    PrilaZaChangeTiara.ResetPinDialog.onNegativeClick()
                    prilaZaChangeViewModel.setDialog(PinChangeDialog.None)
                },
                onDismissRequest = {
                    prilaZaChangeViewModel.setDialog(PinChangeDialog.None)
                }
            )
        }
        is PinChangeDialog.IdentityWarningDialog -> {
            // Dismissal only calls onCanceled and leaves this dialog set in the view model state.
            IdentityInconsistencyDialog(
                message = dialog.message,
                onDismissRequest = onCanceled,
            )
        }
        is PinChangeDialog.PrilaZaConfirmFailExceedDialog -> {
            // Dismissal first moves the flow back to the setting-PIN scene, then clears the
            // dialog.
            PrilaZaConfirmFailExceedDialog(
                onDismissRequest = {
                    prilaZaChangeViewModel.backToSettingPinScene()
                    prilaZaChangeViewModel.setDialog(PinChangeDialog.None)
                },
            )
        }
        is PinChangeDialog.PrilaZaLockedDialog -> {
            // Unlike the reset dialog, the positive click here leaves the dialog state set. The
            // negative click and dismissal send the Canceled action rather than clearing the
            // dialog.
            PinLockedDialog(
                onPositiveClick = {
                    PrilaZaChangeTiara.PinResetConfirmDialog.onPositiveClick()
                    identityResultLauncher.launch(
                        IdentityVerificationArgs(
                            identityType = VerificationType.Validation,
                            purpose = "family",
                        )
                    )
                },
                onNegativeClick = {
                    PrilaZaChangeTiara.PinResetConfirmDialog.onNegativeClick()
                    prilaZaChangeViewModel.setAction(PinChangeAction.Canceled)
                },
                onDismissRequest = {
                    prilaZaChangeViewModel.setAction(PinChangeAction.Canceled)
                }
            )
        }
        else -> Unit
    }
}
