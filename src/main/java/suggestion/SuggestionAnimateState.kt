/*
 * Holds a suggestion card's width, vertical offset and alpha as Compose snapshot state, so writes
 * to any of them update readers.
 */
package suggestion

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp

@Stable
internal class SuggestionAnimateState(
    initWidth: Dp,
    initTranslateY: Float,
    initAlpha: Float,
) {
    var width by mutableStateOf(initWidth)
    var translateY by mutableFloatStateOf(initTranslateY)
    var alpha by mutableFloatStateOf(initAlpha)
}
