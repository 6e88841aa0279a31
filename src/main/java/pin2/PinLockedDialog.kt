package pin2

import N5.collectAsState
import androidx.compose.runtime.Composable
import com.kakao.t.platformcore.presenter.pin.locked.LockedDialog
import presenter.pin.dialog.IdentityInconsistencyDialog
import f.rememberLauncherForActivityResult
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
    // Failure reports an error. Success switches to PIN setting with hashId. Inconsistency shows
    // its dialog. Anything else counts as a cancel.
    val verificationLauncher = rememberLauncherForActivityResult(
        contract = IdentityVerificationContract()
    ) {
        when (it) {
            is VerificationResult.Failed -> {
                // The error passed on carries no details from the verification result.
                onFail(Exception())
            }
            is VerificationResult.Success -> {
                pinViewModel.setPinType(PinAction.PinSetting(it.hashId))
            }
            is VerificationResult.Inconsistency -> {
                pinLockedViewModel.setDialog(LockedDialog.IdentityInconsistency(it.message))
            }
            else -> onCanceled()
        }

    }

    // Only these two dialog kinds render. Any other dialog state shows nothing.
    when (val dialog = state.dialog) {
        is LockedDialog.IdentityInconsistency -> {
            IdentityInconsistencyDialog(
                message = dialog.message,
                onCancel = onCanceled
            )
        }
        is LockedDialog.ResetPinNeeded -> {
            // The dialog is cleared right after launch, so it does not reappear while verification
            // runs.
            ResetPinNeededDialog(
                onOK = {
                    verificationLauncher.launch(
                        IdentityVerificationArgs(VerificationType.Validation, "identity")
                    )
                    pinLockedViewModel.setDialog(LockedDialog.None)
                },
                onCancel = onCanceled
            )
        }
        else -> {
            // no-ops
        }
    }
}
