/*
 * Suspend action that sets the given Boolean flag to false through CallFlagSetter whenever the
 * current scene is neither Search nor None.
 */
package com.kakao.splyt.presentation.call

import androidx.compose.runtime.MutableState
import app.scene.MapScene
import kotlinx.coroutines.CoroutineScope

private class CheckSceneFlagSuspendAction(
    private val state: CallState,
    private val flag: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Search and None scenes leave the flag untouched, whatever its current value.
        if (state.scene !is MapScene.Search && state.scene !is MapScene.None) {
            CallFlagSetter.setFlag(flag, false)
        }
    }
}
