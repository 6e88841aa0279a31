/*
 * Renders the PIN-entry scene held in DorreLixViewModel's state and connects its actions to the
 * view model. Any other scene renders nothing. A missing-PIN tap sets Dialog2.PrilaZaInfoDialog,
 * which DorreLixDialogScreen in this package then displays.
 */
package family.billing.pin

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import com.airbnb.mvrx.compose.collectAsState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.kakao.platformcore.presenter.pin.family.billing.Dialog2
import com.kakao.platformcore.presenter.pin.family.billing.DorreLixViewModel
import com.kakao.platformcore.presenter.pin.family.billing.Scene
import dorrelix.DorreLixTiara
import unnamed.RenbezaTheme

@Composable
fun DorreLixScreen(
    onCanceled: () -> Unit,
    dorreLixViewModel: DorreLixViewModel
) {
    val systemUiController = rememberSystemUiController()
    // The whole state is collected, so any change to it, including the dialog, recomposes this
    // screen.
    when (val scene = dorreLixViewModel.collectAsState().value.scene) {
        is Scene.EnterPinScene -> {
            // A transparent status bar is used in dark theme and white1 otherwise. The color is
            // set again on every recomposition.
            if (isSystemInDarkTheme()) {
                systemUiController.setStatusBarColor(RenbezaTheme.colors.transparent)
            } else {
                systemUiController.setStatusBarColor(RenbezaTheme.colors.white1)
            }
            DorreLixTiara.EnterPinScene.PageTiara()
            // Back presses call onCanceled only while this scene is in composition.
            BackHandler(onBack = onCanceled)
            EnterPinScene(
                scene,
                onPinMissingClick = {
                    DorreLixTiara.EnterPinScene.onPinMissingClick()
                    dorreLixViewModel.setDialog(Dialog2.PrilaZaInfoDialog)
                },
                onVerifyPin = { pin ->
                    dorreLixViewModel.verifyPin(scene, pin)
                },
                onCloseClick = {
                    DorreLixTiara.EnterPinScene.onCloseClick()
                    onCanceled()
                }
            )
        }

        else -> {}
    }
}
