/*
 * Renders the PIN setting flow by switching on the view model's current scene, showing either the
 * entry scene or the confirmation scene. Each branch logs its page event, passes entered PINs to
 * verifyPin together with that scene, and logs a scene-specific close event before calling
 * onClose.
 */
package prilaza.screen

import androidx.compose.runtime.Composable
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.t.platformcore.presenter.pin.family.setting.PrilaZaSettingViewModel
import com.kakao.t.platformcore.presenter.pin.family.setting.PinSettingScene
import prilaza.PrilaZaSettingTiara

@Composable
fun PrilaZaSettingScreen(
    prilaZaSettingViewModel: PrilaZaSettingViewModel,
    onClose: () -> Unit = {},
) {
    // With no property selector the whole state is collected, so any state change recomposes this
    // screen.
    val uiState = prilaZaSettingViewModel.collectAsState().value
    // The when is a statement, so any other scene type renders nothing here.
    when (val scene = uiState.scene) {
        is PinSettingScene.SettingPinScene -> {
            PrilaZaSettingTiara.SettingPinScene.PageTiara()
            app.setting.composable.SettingPinScene(
                scene = scene,
                onVerifyPin = { pin -> prilaZaSettingViewModel.verifyPin(scene, pin) },
                onCloseClick = {
                    PrilaZaSettingTiara.SettingPinScene.onCloseClick()
                    onClose()
                }
            )
        }

        is PinSettingScene.SettingPinConfirmScene -> {
            PrilaZaSettingTiara.SettingPinConfirmScene.PageTiara()
            app.setting.composable.SettingPinConfirmScene(
                scene = scene,
                onVerifyPin = { pin -> prilaZaSettingViewModel.verifyPin(scene, pin) },
                onCloseClick = {
                    PrilaZaSettingTiara.SettingPinConfirmScene.onCloseClick()
                    onClose()
                }
            )

        }
    }

}
