/*
 * Builds a click handler that sends the delete-favorite-home event to the given callback each time
 * it runs.
 */
package ui.compose.safeplus

import com.kakao.taxi.model.evet.SafeReturnSettingEvent

internal fun DeleteFavoriteHomeAction(onEvent: (SafeReturnSettingEvent) -> Unit): () -> Unit {
    return {
        onEvent(SafeReturnSettingEvent.DeleteFavoriteHome)
    }
}
