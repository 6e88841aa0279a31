package ui.compose.safeplus

import J0.q0_2
import com.kakao.taxi.model.evet.SafeReturnSettingEvent

internal class DeactivatePopupClick(private val onEvent: (SafeReturnSettingEvent) -> Unit, private val state: q0_2<Boolean>) : () -> Unit {
    override fun invoke() {
        // The sheet flag is set before ShowDeactivatePopup is dispatched.
        state.setBottomSheetOpen(true)
        onEvent(SafeReturnSettingEvent.ShowDeactivatePopup)
    }
}
