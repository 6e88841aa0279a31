/*
 * Shows whichever confirmation dialog the view model's state names and turns each button into
 * state changes or activity launches. The dialog comes from uiState.dialog, and each handler sets
 * PinDialog.None, so the dialog goes away on the next recomposition. Resetting chains two
 * launchers: identity verification runs first, and only a Success result starts PIN setting with
 * the returned hashId. An Inconsistency result sets a warning dialog through the same state.
 * Turning easy pay off writes the setting at once and shows a toast.
 */
package Kq

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import app.identity.PrilaZaResult
import app.identity.IdentityVerificationArgs
import app.identity.IdentityVerificationContract
import app.identity.PinAction
import app.identity.PinContract
import app.identity.VerificationResult
import app.identity.VerificationType
import app.resources8.StringIds
import com.airbnb.mvrx.compose.collectAsState
import app.util.toast
import com.kakao.t.platformcore.presenter.pin.management.PinDialog
import com.kakao.t.platformcore.presenter.pin.management.PinManagementState
import com.kakao.t.platformcore.presenter.pin.management.PinManagementViewModel
import easypay.dialog.EasyPayDialog
import pin.management.PinManagementTiara
import presenter.pin.dialog.IdentityInconsistencyDialog
import presenter.pin.dialog.ResetPinInfoDialog

@Composable
fun PinManagementDialogScreen(
    pinManagementViewModel: PinManagementViewModel,
    onCanceled: () -> Unit
) {
    val context = LocalContext.current
    val uiState: PinManagementState by
        pinManagementViewModel.collectAsState()
    // Declared before identityLauncher because that launcher's callback calls pinLauncher, and a
    // Kotlin local must exist before it is used.
    val pinLauncher = rememberLauncherForActivityResult(
        contract = PinContract()
    ) { result ->
        // The PIN result is not acted on here
        val isSuccess = result is PrilaZaResult.Success
    }

    // Failed cancels the whole flow, Success moves on to PIN setting, Inconsistency shows a
    // warning, and any other result is ignored.
    val identityLauncher = rememberLauncherForActivityResult(contract = IdentityVerificationContract()) { result ->
        when (result) {
            is VerificationResult.Failed -> onCanceled.invoke()
            is VerificationResult.Success -> {
                // Passes the hashId from the successful verification into PIN setting, so a new
                // PIN can only be set after identity validation passes.
                pinLauncher.launch(
                    PinAction.PinSetting(
                        hashId = result.hashId
                    )
                )
            }
            is VerificationResult.Inconsistency -> {
                // Launcher callbacks run outside composition, so the warning is shown by changing
                // state; the when below then draws IdentityInconsistencyDialog with this message.
                pinManagementViewModel.setDialog(
                    PinDialog.IdentityWarningDialog(result.message)
                )
            }
            else -> Unit
        }
    }

    // PinDialog.None and any other case fall into the empty else branch, so no dialog is drawn.
    when (val dialog = uiState.dialog) {
        is PinDialog.ResetPinDialog -> {
            // The positive button starts Validation-type verification with purpose "identity" and
            // then clears the dialog. Every exit path clears it so the dialog does not reappear.
            ResetPinInfoDialog(
                onPositiveClick = {
                    PinManagementTiara.ResetPinDialogTiara.onPositiveClick()
                    identityLauncher.launch(
                        IdentityVerificationArgs(
                            identityType = VerificationType.Validation,
                            purpose = "identity"
                        )
                    )
                    pinManagementViewModel.setDialog(PinDialog.None)
                },
                onNegativeClick = {
                    PinManagementTiara.ResetPinDialogTiara.onNegativeClick()
                    pinManagementViewModel.setDialog(PinDialog.None)
                },
                onDismissRequest = {
                    pinManagementViewModel.setDialog(PinDialog.None)
                }
            )
        }

        is PinDialog.EasyPayDialog -> {
            // The positive button calls updatePinSetting(false) and shows the toast at once,
            // without waiting for any outside result.
            EasyPayDialog(
                onPositiveClick = {
                    PinManagementTiara.EasyPayOffDialogTiara.onPositiveClick()
                    pinManagementViewModel.updatePinSetting(false)
                    toast(context, context.getString(StringIds.pin_management_easy_pay_dialog_positive_toast))
                    pinManagementViewModel.setDialog(PinDialog.None)
                },
                onNegativeClick = {
                    PinManagementTiara.EasyPayOffDialogTiara.onNegativeClick()
                    pinManagementViewModel.setDialog(PinDialog.None)
                },
                onDismissRequest = {
                    pinManagementViewModel.setDialog(PinDialog.None)
                }
            )
        }

        is PinDialog.IdentityWarningDialog -> {
            // Only dismissal is offered; the message is the one carried in from the verification's
            // Inconsistency result.
            IdentityInconsistencyDialog(
                message = dialog.message,
                onDismissRequest = { pinManagementViewModel.setDialog(PinDialog.None) }
            )
        }

        else -> {
        }
    }
}
