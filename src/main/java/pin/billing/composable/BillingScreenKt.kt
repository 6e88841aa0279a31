/*
 * Shows the pin billing flow as one composable that switches on the scene held in the billing view
 * model state. Each scene branch starts its one-time side effects in LaunchedEffect and renders a
 * screen or dialog. User actions are routed to the billing view model, the pin view model or the
 * caller's callbacks. The locked-pin branch hands off to an identity verification activity, whose
 * result opens pin setting, raises a warning dialog, or ends the flow through onFail or
 * onCanceled.
 */
package pin.billing.composable

import com.airbnb.mvrx.compose.collectAsState
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import app.identity.DismissAction
import app.identity.IdentityVerificationArgs
import app.identity.IdentityVerificationContract
import app.identity.IntentFactory
import app.identity.PinAction
import app.identity.VerificationResult
import app.identity.VerificationType
import app.pin2.PinViewModel
import billing.BillingTiara
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.kakao.t.platformcore.presenter.pin.billing.BillingDialog
import com.kakao.t.platformcore.presenter.pin.billing.PinBillingViewModel
import com.kakao.t.platformcore.presenter.pin.billing.PinScene
import pin.billing.dialog.PinAgreeNeededDialog
import pin.billing.dialog.PinSettingNeededDialog
import pin.billing.dialog.VerifyFailExceedDialog
import unnamed.RenbezaTheme

/**
 * setSecure and clearSecure are called per scene, not in pairs, so the scene entered last decides
 * which one ran most recently. allowEasyPay defaults to false, which keeps easy pay off unless the
 * caller opts in.
 */
@Composable
fun BillingScreen(
    setSecure: () -> Unit,
    clearSecure: () -> Unit,
    onCanceled: () -> Unit,
    onFail: (Throwable) -> Unit,
    pinViewModel: PinViewModel,
    billingViewModel: PinBillingViewModel,
    allowEasyPay: Boolean = false,
) {
    // Reading state through collectAsState recomposes this function on each emission, so a scene
    // change swaps which branch below is composed.
    val state by billingViewModel.collectAsState()
    // Identity verification started from the locked-pin dialog; a missing result counts as cancel.
    val launcher =
        rememberLauncherForActivityResult(IdentityVerificationContract()) { result: VerificationResult? ->
            when (result) {
                is VerificationResult.Inconsistency -> {
                    // An inconsistency is shown as a dialog held in the view model rather than
                    // ending the flow.
                    billingViewModel.setDialog(BillingDialog.IdentityWarningDialog(result.message))
                }
                is VerificationResult.Success -> {
                    // The hash id from a successful verification is handed to the pin view model
                    // as a pin-setting action.
                    pinViewModel.setPinType(PinAction.PinSetting(result.hashId))
                }
                is VerificationResult.Failed -> onFail(Exception())
                else -> {
                    // Covers null and any result type not matched above. Failed instead goes to
                    // onFail, with an exception that carries no message.
                    onCanceled()
                }
            }
        }
    val context = LocalContext.current
    val systemUiController = rememberSystemUiController()

    BackHandler { onCanceled() }

    // Scenes not matched here render nothing.
    when (val scene = state.scene) {
        is PinScene.CheckPinStatusScene -> {
            // Keyed on Unit, this runs once each time the check scene enters composition and is
            // cancelled when the branch leaves. fetchAgreements is called only after
            // fetchPinStatus returns.
            LaunchedEffect(Unit) {
                billingViewModel.fetchPinStatus()
                billingViewModel.fetchAgreements()
            }
        }
        is PinScene.EnterPinScene -> {
            // This runs on every recomposition of this branch, not inside an effect. Dark theme
            // gets a transparent status bar and light theme gets white.
            if (isSystemInDarkTheme()) {
                systemUiController.setStatusBarColor(RenbezaTheme.colors.transparent)
            } else {
                systemUiController.setStatusBarColor(RenbezaTheme.colors.white1)
            }
            // Runs once per entry into pin entry, so recompositions while the user types do not
            // call setSecure again.
            LaunchedEffect(Unit) { setSecure() }
            BillingTiara.EnterPinScene.PageTiara()
            // canSetEasyPay needs both the caller flag and the scene flag. For example, with
            // allowEasyPay false the option stays off whatever the scene says. Entered digits go
            // to verifyPin together with the current scene.
            EnterPinScene(
                scene,
                onResetPinClick = {
                    BillingTiara.EnterPinScene.onResetPinClick()
                    billingViewModel.setDialog(BillingDialog.ResetPinInfoDialog)
                },
                onFinish = {
                    BillingTiara.EnterPinScene.onFinish()
                    onCanceled()
                },
                onVerifyPin = { verify: List<String> -> billingViewModel.verifyPin(scene, verify) },
                onCheckedChange = { isChecked ->
                    BillingTiara.EnterPinScene.onCheckedChange()
                    billingViewModel.setIsSkipChecked(scene, isChecked)
                },
                canSetEasyPay = allowEasyPay && scene.canSetEasyPay
            )
        }
        is PinScene.PinLockedScene -> {
            // The positive button starts identity verification, while the negative button and
            // dismiss both cancel the flow.
            LaunchedEffect(Unit) { clearSecure() }
            VerifyFailExceedDialog(
                onPositiveClick = {
                    launcher.launch(IdentityVerificationArgs(VerificationType.Validation, "identity"))
                },
                onNegativeClick = onCanceled,
                onDismissRequest = onCanceled
            )
        }

        is PinScene.PinSettingNeededScene -> {
            LaunchedEffect(Unit) { clearSecure() }
            BillingTiara.PinSettingNeededScene.PageTiara()
            // Accepting sends this scene's agreement list to fetchAgree. Declining deletes the
            // legacy pin rather than cancelling. Agreement links open in a web view with a back
            // button.
            PinSettingNeededDialog(
                agreements = scene.agreementList,
                onPositiveClick = {
                    BillingTiara.PinSettingNeededScene.onPositiveClick()
                    billingViewModel.fetchAgree(scene.agreementList)
                },
                onNegativeClick = {
                    BillingTiara.PinSettingNeededScene.onNegativeClick()
                    billingViewModel.deleteLegacyPin()
                },
                onAgreementsClick = { url ->
                    context.startActivity(
                        IntentFactory.userawareWebview(
                            context = context,
                            toolbarStatus = DismissAction.BACK_BUTTON,
                            url = url
                        )
                    )
                }
            )
        }

        is PinScene.PinAgreeNeededScene -> {
            // Unlike the setting-needed branch, this one calls setSecure and passes no negative
            // action, so the back handler is the exit.
            LaunchedEffect(Unit) { setSecure() }
            PinAgreeNeededDialog(
                agreements = scene.agreementList,
                onPositiveClick = {
                    BillingTiara.PinAgreeAcceptDialog.onPositiveClick()
                    billingViewModel.fetchAgree(scene.agreementList)
                },
                onAgreementsClick = { url ->
                    context.startActivity(
                        IntentFactory.userawareWebview(
                            context = context,
                            toolbarStatus = DismissAction.BACK_BUTTON,
                            url = url
                        )
                    )
                }
            )
        }

        else -> {}
    }
}
