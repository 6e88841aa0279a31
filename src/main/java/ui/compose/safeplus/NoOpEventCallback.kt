/*
 * An event handler that accepts any SafeReturnSettingEvent and ignores it.
 */
package ui.compose.safeplus

import com.kakao.taxi.model.evet.SafeReturnSettingEvent

private object NoOpEventCallback : (SafeReturnSettingEvent) -> Unit {
    override fun invoke(event: SafeReturnSettingEvent) {
    }
}
