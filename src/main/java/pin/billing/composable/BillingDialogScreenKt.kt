/*
 * Shows the billing PIN dialog that matches the billing view model's dialog state, and starts
 * identity verification when the user agrees to reset the PIN. Each verification result is handled
 * differently: success switches the PIN view model to PIN setting with the returned hash id, an
 * inconsistency is turned into a warning dialog, and failure or any other result goes to the
 * caller's callbacks.
 */
package pin.billing.composable

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import app.identity.IdentityVerificationArgs
import app.identity.IdentityVerificationContract
import app.identity.PinAction
import app.identity.VerificationResult
import app.identity.VerificationType
import app.pin2.PinViewModel
import billing.BillingTiara
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.t.platformcore.presenter.pin.billing.BillingDialog
import com.kakao.t.platformcore.presenter.pin.billing.BillingState
import com.kakao.t.platformcore.presenter.pin.billing.PinBillingViewModel
import pin.billing.dialog.VerifyFailExceedDialog
import presenter.pin.dialog.ExpireValidTimeDialog
import presenter.pin.dialog.IdentityInconsistencyDialog
import presenter.pin.dialog.ResetPinInfoDialog

@Composable
fun BillingDialogScreen(
    billingViewModel: PinBillingViewModel,
    pinViewModel: PinViewModel,
    onFail: (throwable: Throwable) -> Unit,
    onCanceled: () -> Unit
) {
    // The launcher is remembered across recompositions so that the dialog callbacks below can
    // start verification, and its result arrives after the verification activity finishes.
    val identityVerificationLauncher = rememberLauncherForActivityResult(
        contract = IdentityVerificationContract(),
        onResult = { result ->
            when (result) {
                is VerificationResult.Failed -> {
                    // The failure is reported as a plain Exception with no message or cause.
                    onFail(Exception())
                }

                is VerificationResult.Success -> pinViewModel.setPinType(
                        newPinType = PinAction.PinSetting(result.hashId)
                )
                is VerificationResult.Inconsistency -> {
                    // The inconsistency goes back into dialog state, so the next recomposition
                    // shows the warning dialog with the result's message.
                    billingViewModel.setDialog(BillingDialog.IdentityWarningDialog(result.message))
                }

                else -> onCanceled()
            }
        }
    )

    // This reads only the dialog field of the state, and any dialog type not matched below shows
    // nothing. In the reset dialog, setting None after the launch hides the dialog while
    // verification runs, and the negative and dismiss actions clear the dialog without cancelling
    // the flow.
    when (val dialog =
        billingViewModel.collectAsState(BillingState::dialog).value) {
        is BillingDialog.ResetPinInfoDialog -> ResetPinInfoDialog(
            onPositiveClick = {
                identityVerificationLauncher.launch(
                        IdentityVerificationArgs(
                                identityType = VerificationType.Validation,
                                purpose = "identity"
                        )
                )
                billingViewModel.setDialog(BillingDialog.None)
            },
            onNegativeClick = {
                billingViewModel.clearDialog()
            },
            onDismissRequest = billingViewModel::clearDialog,

            )

        is BillingDialog.IdentityWarningDialog -> {
            // This dialog does not reset dialog state; closing it cancels the whole flow.
            IdentityInconsistencyDialog(dialog.message, onCanceled)
        }

        is BillingDialog.VerifyFailExceedDialog -> {
            // This starts the same verification as the reset dialog and also logs each button
            // click, but its negative and dismiss actions cancel the flow instead of clearing the
            // dialog.
            VerifyFailExceedDialog(
                onPositiveClick = {
                    BillingTiara.PinResetGuideDialog.onPositiveClick()
                    identityVerificationLauncher.launch(
                            IdentityVerificationArgs(
                                    identityType = VerificationType.Validation,
                                    purpose = "identity"
                            )
                    )
                    billingViewModel.setDialog(BillingDialog.None)
                },
                onNegativeClick = {
                    BillingTiara.PinResetGuideDialog.onNegativeClick()
                    onCanceled()
                },
                onDismissRequest = onCanceled
            )
        }

        is BillingDialog.ExpireValidTimeDialog -> {
            // Dismissing the dialog reloads the PIN entry scene first and then hides the dialog.
            ExpireValidTimeDialog(
                message = dialog.message,
                onDismissRequest = {
                    billingViewModel.loadEnterPinScene()
                    billingViewModel.setDialog(BillingDialog.None)
                },
            )
        }

        else -> {}
    }
}
