/*
 * Shows whichever verification dialog the PinVerifyViewModel state holds, and sends the result of
 * an identity-verification activity back into the view models. Confirm buttons launch that
 * verification and set the dialog to None; the result then moves PinViewModel to PIN setting,
 * reports failure, shows an inconsistency warning or cancels.
 */
package pin.verify.screen

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import app.identity.IdentityVerificationArgs
import app.identity.IdentityVerificationContract
import app.identity.PinAction
import app.identity.VerificationResult
import app.identity.VerificationType
import com.airbnb.mvrx.compose.collectAsState
import app.pin2.PinViewModel
import com.kakao.t.platformcore.presenter.pin.verify.PinVerifyViewModel
import com.kakao.t.platformcore.presenter.pin.verify.VerifyDialog
import com.kakao.t.platformcore.presenter.pin.verify.VerifyState
import pin.verify.dialog.PinInfoDialog
import pin.verify.dialog.VerifyFailExceedDialog
import presenter.pin.dialog.IdentityInconsistencyDialog
import presenter.pin.dialog.ResetPinInfoDialog

@Composable
internal fun VerifyDialogScreen(
    onFail: (Throwable) -> Unit,
    onCanceled: () -> Unit,
    pinViewModel: PinViewModel,
    verifyViewModel: PinVerifyViewModel,
) {
    // A successful result hands its hashId to PinViewModel as a PinSetting action; Failed reports
    // a new Exception with no message; Inconsistency replaces the visible dialog with a warning
    // carrying the result's message; any other result counts as cancellation.
    val identification =
        rememberLauncherForActivityResult(IdentityVerificationContract()) { result ->
            when (result) {
                is VerificationResult.Success -> pinViewModel.setPinType(
                    PinAction.PinSetting(
                        result.hashId
                    )
                )

                is VerificationResult.Failed -> onFail(Exception())
                is VerificationResult.Inconsistency -> verifyViewModel.setDialog(
                    VerifyDialog.IdentityWarningDialog(result.message)
                )

                else -> onCanceled()
            }
        }

    // Collecting only the dialog field recomposes this screen whenever the shown dialog changes.
    val dialog = verifyViewModel.collectAsState(VerifyState::dialog).value

    when (dialog) {
        is VerifyDialog.VerifyFailExceedDialog -> {
            // The exceed and reset dialogs launch the same Validation request, then set the dialog
            // to None so it is gone when the result comes back.
            VerifyFailExceedDialog(
                onPositiveClick = {
                    identification.launch(
                        IdentityVerificationArgs(
                            identityType = VerificationType.Validation,
                            purpose = "identity"
                        )
                    )
                    verifyViewModel.setDialog(VerifyDialog.None)
                },
                onDismissRequest = onCanceled
            )
        }

        is VerifyDialog.IdentityWarningDialog -> {
            // Dismissing this warning cancels the whole flow rather than only clearing the dialog.
            IdentityInconsistencyDialog(
                message = dialog.message,
                onDismissRequest = onCanceled
            )
        }

        is VerifyDialog.ResetPinInfoDialog -> {
            // Unlike the exceed dialog, dismissing or declining here only clears the dialog and
            // does not cancel.
            ResetPinInfoDialog(
                onPositiveClick = {
                    identification.launch(
                        IdentityVerificationArgs(
                            identityType = VerificationType.Validation,
                            purpose = "identity"
                        )
                    )
                    verifyViewModel.setDialog(VerifyDialog.None)
                },
                onDismissRequest = verifyViewModel::clearDialog,
                onNegativeClick = verifyViewModel::clearDialog
            )
        }

        is VerifyDialog.PinInfoDialog -> PinInfoDialog(onDismissRequest = verifyViewModel::clearDialog)

        else -> {}
    }
}
