/*
 * Renders whichever PIN-setting dialog the view model's state holds, or nothing. Dismissing either
 * dialog resets the flow to a new PIN-entry scene and then clears the dialog, so the next
 * recomposition takes the no-op branch.
 */
package app.pin3

import androidx.compose.runtime.Composable
import Pq.ConfirmFailExceedDialog
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.t.platformcore.presenter.pin.setting.PinSettingDialog
import com.kakao.t.platformcore.presenter.pin.setting.PinSettingState
import com.kakao.t.platformcore.presenter.pin.setting.PinSettingViewModel
import com.kakao.t.platformcore.presenter.pin.setting.SettingScene
import presenter.pin.dialog.ExpireValidTimeDialog

@Composable
fun PinSettingDialogScreen(
    pinSettingViewModel: PinSettingViewModel
) {
    // Collecting only the dialog property means this composable reacts to dialog changes alone,
    // not to scene changes.
    val dialog: PinSettingDialog = pinSettingViewModel.collectAsState(PinSettingState::dialog).value

    when (dialog) {
        is PinSettingDialog.ConfirmFailExceedDialog -> {
            ConfirmFailExceedDialog(
                onDismissRequest = {
                    pinSettingViewModel.setScene(SettingScene.SettingPinScene())
                    pinSettingViewModel.setDialog(PinSettingDialog.None)
                }
            )
        }

        is PinSettingDialog.ExpireValidTimeDialog -> {
            // The expire dialog takes its message from the state, and its dismissal works the same
            // way as the fail-exceed dialog's.
            ExpireValidTimeDialog(
                message = dialog.message,
                onDismissRequest = {
                    pinSettingViewModel.setScene(SettingScene.SettingPinScene())
                    pinSettingViewModel.setDialog(PinSettingDialog.None)
                }
            )
        }

        else -> Unit
    }
}
