/*
 * Turns an event callback into a no-argument action that sends the save-favorite-home event each
 * time it is invoked.
 */
package ui.compose.safeplus

import com.kakao.taxi.model.evet.SafeReturnSettingEvent

internal class SaveFavoriteHomeAction(
    private val callback: (SafeReturnSettingEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback(SafeReturnSettingEvent.SaveFavoriteHome)
    }
}
