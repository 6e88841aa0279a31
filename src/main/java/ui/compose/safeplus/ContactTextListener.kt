/*
 * Wraps an event callback into a text-change handler that sends each new string as a contact-text
 * update event.
 */
package ui.compose.safeplus

import com.kakao.taxi.model.evet.SafeReturnSettingEvent

internal fun ContactTextListener(onEvent: (SafeReturnSettingEvent) -> Unit): (String) -> Unit {
    return {
        onEvent(SafeReturnSettingEvent.UpdateContactText(it))
    }
}
