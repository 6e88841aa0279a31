/*
 * Shows the identity warning dialog for the reset flow. The composable collects the view model's
 * dialog state and renders IdentityInconsistencyDialog, with the state's message and onCanceled,
 * only when that state is an IdentityWarningDialog.
 */
package Aq

import androidx.compose.runtime.Composable
import com.kakao.t.platformcore.presenter.pin.family.reset.PrilaZaResetDialog
import com.kakao.t.platformcore.presenter.pin.family.reset.PrilaZaResetState
import com.airbnb.mvrx.compose.collectAsState
import presenter.pin.dialog.IdentityInconsistencyDialog
import viewmodel.prilaza.reset.PrilaZaResetViewModel

@Composable
public fun PrilaZaResetDialogScreen(
    prilaZaResetViewModel: PrilaZaResetViewModel,
    onCanceled: () -> Unit
) {
    val state = prilaZaResetViewModel.collectAsState(PrilaZaResetState::dialog).value
    // Any other dialog state renders nothing, so the dialog disappears as soon as the state
    // changes.
    if (state is PrilaZaResetDialog.IdentityWarningDialog) {
        IdentityInconsistencyDialog(
            state.message,
            onCanceled,
        )
    }
}
