/*
 * Picks which PIN scene to draw from the scene held in PrilaZaChangeViewModel state. Every PIN
 * entry goes to verifyPin together with the scene it was typed in, and the view model then moves
 * the state to the next scene. Each scene's cancel calls the optional onClose. A null onClose
 * makes cancel do nothing, while the default empty lambda also does nothing but is not null.
 */
package family.pin.screen

import com.airbnb.mvrx.compose.collectAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import app.pin.settings.EnterPinScene
import app.pin.settings.SettingPinConfirmScene
import app.pin.settings.SettingPinScene
import com.kakao.t.platformcore.presenter.pin.family.change.PrilaZaChangeViewModel
import com.kakao.t.platformcore.presenter.pin.family.change.PinChangeDialog
import com.kakao.t.platformcore.presenter.pin.family.change.PinChangeScene
import family.pin.PrilaZaChangeTiara

@Composable
fun PrilaZaChangeScreen(
    prilaZaChangeViewModel: PrilaZaChangeViewModel,
    onClose: (() -> Unit)? = {},
) {
    // Collecting the state means a scene change made inside verifyPin recomposes this function and
    // swaps the drawn scene.
    val prilaZaChangeViewModelState by prilaZaChangeViewModel.collectAsState()
    // Scene values not listed here draw nothing.
    when (val scene = prilaZaChangeViewModelState.scene) {
        is PinChangeScene.SettingPinScene -> {
            // Sits in the composition body, so it runs on every recomposition of this branch, not
            // once per scene.
            PrilaZaChangeTiara.SettingPinScene.PageTiara()
            SettingPinScene(
                scene = scene,
                onVerifyPin = { prilaZaChangeViewModel.verifyPin(currentScene = scene, pin = it) },
                onCanceled = { onClose?.invoke() }
            )
        }
        is PinChangeScene.SettingPinConfirmScene -> {
            PrilaZaChangeTiara.SettingPinConfirmScene.PageTiara()
            SettingPinConfirmScene(
                scene = scene,
                onVerifyPin = { prilaZaChangeViewModel.verifyPin(currentScene = scene, pin = it) },
                onCanceled = { onClose?.invoke() }
            )
        }
        is PinChangeScene.EnterPinScene -> {
            PrilaZaChangeTiara.EnterPinScene.PageTiara()
            // Only the enter-PIN scene offers a reset. It sets ResetPinDialog, which
            // PrilaZaChangeDialogScreen draws from the same view model state.
            EnterPinScene(
                scene = scene,
                onVerifyPin = { prilaZaChangeViewModel.verifyPin(currentScene = scene, pin = it) },
                onPinResetClick = {
                    PrilaZaChangeTiara.EnterPinScene.onPinResetClick()
                    prilaZaChangeViewModel.setDialog(PinChangeDialog.ResetPinDialog)
                },
                onCanceled = { onClose?.invoke() })
        }
        else -> Unit
    }
}
