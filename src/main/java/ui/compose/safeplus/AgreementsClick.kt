/*
 * Click handler that sets the shared Boolean state to true, then sends the GetAgreements event to
 * the callback.
 */
package ui.compose.safeplus

import androidx.compose.runtime.MutableState
import com.kakao.taxi.model.evet.SafeReturnSettingEvent

internal class AgreementsClick(private val onEvent: (SafeReturnSettingEvent) -> Unit, private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // Set first, so the event handler already reads true.
        state.value = true
        onEvent(SafeReturnSettingEvent.GetAgreements)
    }
}
