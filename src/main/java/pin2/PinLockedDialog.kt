/*
 * Shows whichever dialog the PIN-locked view model's state holds, and starts identity verification
 * from the reset-PIN dialog. On success the PIN view model switches to PIN setting with the
 * returned hash id. An inconsistency puts a warning dialog into the state, a failure is reported
 * to onFail, and any other result cancels.
 */
package pin2

import com.airbnb.mvrx.compose.collectAsState
import androidx.compose.runtime.Composable
import com.kakao.t.platformcore.presenter.pin.locked.PinLockedDialog
import presenter.pin.dialog.IdentityInconsistencyDialog
import androidx.activity.compose.rememberLauncherForActivityResult
import app.identity.IdentityVerificationArgs
import app.identity.IdentityVerificationContract
import app.identity.PinAction
import app.identity.VerificationResult
import app.identity.VerificationType
import app.pin2.PinViewModel
import pinlock.PinLockedViewModel
import resetpin.ResetPinNeededDialog

@Composable
fun PinLockedDialogScreen(
    pinViewModel: PinViewModel,
    pinLockedViewModel: PinLockedViewModel,
    onFail: (Throwable) -> Unit,
    onCanceled: () -> Unit
) {
    val state = pinLockedViewModel.collectAsState().value
    // Registered during composition so it stays the same across recompositions and the result
    // comes back to this callback.
    val verificationLauncher = rememberLauncherForActivityResult(
        contract = IdentityVerificationContract()
    ) {
        when (it) {
            is VerificationResult.Failed -> {
                // The caller gets an Exception with no message or cause.
                onFail(Exception())
            }
            is VerificationResult.Success -> {
                pinViewModel.setPinType(PinAction.PinSetting(it.hashId))
            }
            is VerificationResult.Inconsistency -> {
                pinLockedViewModel.setDialog(PinLockedDialog.IdentityWarningDialog(it.message))
            }
            else -> onCanceled()
        }

    }

    // None, or any other dialog value, draws nothing.
    when (val dialog = state.dialog) {
        is PinLockedDialog.IdentityWarningDialog -> {
            IdentityInconsistencyDialog(
                message = dialog.message,
                onDismissRequest = onCanceled
            )
        }
        is PinLockedDialog.ResetPinNeededDialog -> {
            ResetPinNeededDialog(
                onPositiveClick = {
                    verificationLauncher.launch(
                        IdentityVerificationArgs(VerificationType.Validation, "identity")
                    )
                    pinLockedViewModel.setDialog(PinLockedDialog.None)
                },
                onDismissRequest = onCanceled
            )
        }
        else -> {
            // no-ops
        }
    }
}
