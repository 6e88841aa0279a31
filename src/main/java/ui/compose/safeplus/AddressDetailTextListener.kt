/*
 * Wraps an event callback into a text-change handler that sends each new string as an
 * address-detail update event.
 */
package ui.compose.safeplus

import com.kakao.taxi.model.evet.SafeReturnSettingEvent

internal fun AddressDetailTextListener(
    onEvent: (SafeReturnSettingEvent) -> Unit
): (String) -> Unit {
    return {
        onEvent(SafeReturnSettingEvent.UpdateAddressDetailText(it))
    }
}
