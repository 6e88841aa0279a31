/*
 * Draws the PIN-setting flow, switching between the entry and confirmation scenes held in the view
 * model's state. Each scene passes entered PINs to verifyPin together with the current scene
 * object. Cancelling from either scene ends in the caller's onCanceled callback.
 */
package app.pin3

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import app.pin.PinSettingTiara
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.t.platformcore.presenter.pin.setting.PinSettingState
import com.kakao.t.platformcore.presenter.pin.setting.PinSettingViewModel
import com.kakao.t.platformcore.presenter.pin.setting.SettingScene
import pin.setting.composable.SettingPinConfirmScene
import pin.setting.composable.SettingPinScene

@Composable
fun PinSettingScreen(
    onCanceled: () -> Unit,
    pinSettingViewModel: PinSettingViewModel
) {
    // The whole state is collected, so any change to it recomposes this screen and re-evaluates
    // the scene.
    val state: PinSettingState = pinSettingViewModel.collectAsState().value

    // System back calls onCanceled directly and skips the onBack tracking calls that the scenes'
    // own cancel handlers make.
    BackHandler { onCanceled() }

    when (val scene = state.scene) {
        is SettingScene.SettingPinScene -> {
            // PageTiara runs only when the scene has a non-null pinStatus, and that status is
            // passed to it.
            scene.pinStatus?.let { PinSettingTiara.SettingPin.PageTiara(it) }
            SettingPinScene(
                scene = scene,
                onVerifyPin = { pinSettingViewModel.verifyPin(scene, it) },
                onCanceled = {
                    PinSettingTiara.SettingPin.onBack()
                    onCanceled()
                }
            )
        }

        is SettingScene.SettingPinConfirmScene -> {
            // Unlike the entry scene, the confirmation scene calls PageTiara with no status and no
            // null check.
            PinSettingTiara.SettingPinConfirm.PageTiara()
            SettingPinConfirmScene(
                scene = scene,
                onVerifyPin = { pinSettingViewModel.verifyPin(scene, it) },
                onCanceled = {
                    PinSettingTiara.SettingPinConfirm.onBack()
                    onCanceled()
                }
            )
        }

        else -> Unit
    }
}
