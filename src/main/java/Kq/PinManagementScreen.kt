/*
 * Runs the PIN management screen as two scenes held in view model state. It starts in a
 * status-check scene that fetches the PIN status. Once a response arrives, it either moves to the
 * management scene or starts another activity and finishes. The management scene offers reset and
 * the easy-pay toggle. Reset and turning easy pay off only set dialog state, which the companion
 * dialog screen draws. Turning easy pay on requires a successful PIN entry first.
 */
package Kq

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import app.identity.PrilaZaResult
import app.identity.IntentFactory
import app.identity.PinAction
import app.identity.PinContract
import app.identity.ProviderType
import app.pin.model.PinStatus
import app.pin.model.PinStatusResponse
import app.resources8.StringIds
import com.airbnb.mvrx.compose.collectAsState
import app.util.toast
import com.kakao.t.platformcore.presenter.pin.management.PinDialog
import com.kakao.t.platformcore.presenter.pin.management.PinManagementState
import com.kakao.t.platformcore.presenter.pin.management.PinManagementViewModel
import com.kakao.t.platformcore.presenter.pin.management.PinScene
import pin.management.PinManagementTiara
import pin.management.composable.PinManagementScene

@Composable
fun PinManagementScreen(
    pinManagementViewModel: PinManagementViewModel,
    onCanceled: () -> Unit
) {
    val context = LocalContext.current
    val uiState: PinManagementState by
        pinManagementViewModel.collectAsState()

    // Only a Success result enables easy pay and shows the toast; any other result leaves the
    // stored setting as it was.
    val pinLauncher = rememberLauncherForActivityResult(
        contract = PinContract()
    ) { result ->
        if (result is PrilaZaResult.Success) {
            pinManagementViewModel.updatePinSetting(true)
            toast(context, context.getString(StringIds.pin_management_enter_pin_success_toast))
        }
    }

    when (val scene = uiState.scene) {
        is PinScene.CheckPinStatusScene -> {
            // Keyed on Unit, so the fetch runs once when this branch enters composition, not on
            // every recomposition.
            LaunchedEffect(key1 = Unit) {
                pinManagementViewModel.fetchPinStatus(scene)
            }

            // Nothing happens until the fetch fills pinStatusResponse; that change triggers a
            // recomposition that reaches this call.
            if (scene.pinStatusResponse != null) {
                handlePinStatus(
                    pinManagementViewModel = pinManagementViewModel,
                    onFinish = onCanceled,
                    pinStatusResponse = scene.pinStatusResponse,
                    context = context
                )
            }
        }

        is PinScene.ManagementScene -> {
            PinManagementTiara.ManagementScene.PageTiara()
            PinManagementScene(
                easyPayEnabled = scene.easyPay,
                onResetClick = {
                    PinManagementTiara.ManagementScene.onResetClick()
                    pinManagementViewModel.setDialog(PinDialog.ResetPinDialog)
                },
                onCanceled = onCanceled,
                onEasyPayToggle = {
                    PinManagementTiara.ManagementScene.onEasyPayToggle(it)

                    if (it) {
                        // Enabling does not change the setting here; updatePinSetting(true)
                        // happens only in pinLauncher's callback after a successful entry.
                        pinLauncher.launch(
                            PinAction.EnterPin(ProviderType.Card2, false)
                        )
                    } else {
                        // Disabling only opens the confirmation dialog; the setting changes only
                        // if the user confirms there.
                        pinManagementViewModel.setDialog(PinDialog.EasyPayDialog)
                    }
                }
            )
        }
    }
}

private fun handlePinStatus(
    pinManagementViewModel: PinManagementViewModel,
    onFinish: () -> Unit,
    pinStatusResponse: PinStatusResponse,
    context: Context
) {
    // USE goes to the management scene with the response's easyPay flag. LOCKED opens the
    // PinLocked flow. Every other status opens the dalneFen flow.
    when (pinStatusResponse.pinStatus) {
        PinStatus.USE -> {
            pinManagementViewModel.setScene(PinScene.ManagementScene(easyPay = pinStatusResponse.easyPay))
        }
        PinStatus.LOCKED -> {
            context.startActivity(
                IntentFactory.pin(context, PinAction.PinLocked)
            )
            // onFinish is called right after the activity starts, handing the next step to that
            // activity.
            onFinish.invoke()
        }
        else -> {
            context.startActivity(
                IntentFactory.dalneFen(
                    context,
                    pinType = PinAction.DalneFen()
                )
            )
            // This case mirrors LOCKED but uses IntentFactory.dalneFen with a default
            // PinAction.DalneFen.
            onFinish.invoke()
        }
    }
}
