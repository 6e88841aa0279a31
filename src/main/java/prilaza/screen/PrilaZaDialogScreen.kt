/*
 * Shows the confirm-fail-exceed dialog while the view model's dialog state is that variant.
 * Confirming the dialog sends the flow back to the PIN setting scene and resets the dialog state.
 */
package prilaza.screen

import androidx.compose.runtime.Composable
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.t.platformcore.presenter.pin.family.setting.PrilaZaDialog
import com.kakao.t.platformcore.presenter.pin.family.setting.PrilaZaSettingState
import com.kakao.t.platformcore.presenter.pin.family.setting.PrilaZaSettingViewModel
import presenter.pin.dialog.PrilaZaConfirmFailExceedDialog

@Composable
fun PrilaZaSettingDialogScreen(prilaZaSettingViewModel: PrilaZaSettingViewModel) {
    val uiState = prilaZaSettingViewModel.collectAsState(PrilaZaSettingState::dialog)
    if (uiState.value is PrilaZaDialog.PrilaZaConfirmFailExceedDialog) {
        PrilaZaConfirmFailExceedDialog({
            prilaZaSettingViewModel.backToSettingPinScene()
            // Setting NoDialog makes the check above false on the next recomposition, which hides
            // the dialog. Without this line it stays on screen.
            prilaZaSettingViewModel.setDialog(PrilaZaDialog.NoDialog)
        })
    }

}
