/*
 * Wraps a nullable Rect in Compose state that starts as null, so readers of sourceRect recompose
 * whenever it is assigned.
 */
package home.tabs.container

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Rect

class SourceRectState {
	private val sourceRectState: MutableState<Rect?> = mutableStateOf(null)

	var sourceRect: Rect?
		get() = sourceRectState.value
		set(value) {
			sourceRectState.value = value
		}
}
