/*
 * Shows the dialog named by the view model's state: only an identity warning renders
 * IdentityInconsistencyDialog with its message, and any other value shows nothing.
 */
package dalnefen.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.t.platformcore.presenter.pin.settingguide.DalneFenDialog
import com.kakao.t.platformcore.presenter.pin.settingguide.DalneFenState
import com.kakao.t.platformcore.presenter.pin.settingguide.DalneFenViewModel
import presenter.pin.dialog.IdentityInconsistencyDialog

@Composable
internal fun DalneFenDialogScreen(
    dalneFenViewModel: DalneFenViewModel,
    onCanceled: () -> Unit
) {
    val dialog by dalneFenViewModel.collectAsState(DalneFenState::dialog)

    // Copying the delegated value into a local lets the is-check smart cast it, which a
    // by-delegated property does not allow.
    when (val finalDialog = dialog) {
        is DalneFenDialog.IdentityWarningDialog ->
            IdentityInconsistencyDialog(
                message = finalDialog.message,
                onDismissRequest = onCanceled
            )
        else -> Unit
    }
}
