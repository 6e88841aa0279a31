/*
 * Click handler that sets the shared Boolean state to true, then asks for the deactivate popup.
 */
package ui.compose.safeplus

import androidx.compose.runtime.MutableState
import com.kakao.taxi.model.evet.SafeReturnSettingEvent

internal class DeactivatePopupClick(private val onEvent: (SafeReturnSettingEvent) -> Unit, private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // Set before the event, so the handler already sees true.
        state.value = true
        onEvent(SafeReturnSettingEvent.ShowDeactivatePopup)
    }
}
