/*
 * Shows the dialog named by the PinResetViewModel state. PinResetState.dialog is collected as
 * Compose state, so any change recomposes this function. Only IdentityWarningDialog shows a
 * dialog, using its message and onCanceled; every other value shows nothing.
 */
package pin.reset.ui

import com.airbnb.mvrx.compose.collectAsState
import androidx.compose.runtime.Composable
import com.kakao.t.platformcore.presenter.pin.reset.PinResetDialog
import com.kakao.t.platformcore.presenter.pin.reset.PinResetState
import pinreset.PinResetViewModel
import presenter.pin.dialog.IdentityInconsistencyDialog

@Composable
fun PinResetDialogScreen(
    pinResetViewModel: PinResetViewModel,
    onCanceled: () -> Unit
) {
    val dialog = pinResetViewModel
        .collectAsState(PinResetState::dialog).value
    when (dialog) {
        is PinResetDialog.IdentityWarningDialog -> {
            IdentityInconsistencyDialog(
                dialog.message,
                onCanceled
            )
        }
        else -> {}
    }
}
