package ui.compose.safeplus

import J0.q0_2
import com.kakao.taxi.model.evet.SafeReturnSettingEvent

internal class AgreementsClick(private val onEvent: (SafeReturnSettingEvent) -> Unit, private val state: q0_2<Boolean>) : () -> Unit {
    override fun invoke() {
        // The dialog flag is set before GetAgreements is sent, on every click.
        state.setAgreementsDialogOpen(true)
        onEvent(SafeReturnSettingEvent.GetAgreements)
    }
}
