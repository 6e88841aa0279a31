/*
 * Creates and remembers a SuggestionAnimateState whose starting values depend on whether the card
 * starts expanded: full width, no offset and opaque, or the given width, converted offset and
 * transparent.
 */
package suggestion

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import app.compose2.dpToPx

@Composable
internal fun rememberSuggestionAnimateState(
  width: Dp,
  translateYOffset: Dp,
  fullWidth: Dp,
  isExpanded: Boolean,
): SuggestionAnimateState {
  // Converted on every recomposition, but only the first value is used, because remember has no
  // keys.
  val translateY = translateYOffset.dpToPx()

  // Initial values are taken only once; later changes to the arguments are ignored
  return remember {
    if (isExpanded) {
      SuggestionAnimateState(
        initWidth = fullWidth,
        initTranslateY = 0f,
        initAlpha = 1f,
      )
    } else {
      SuggestionAnimateState(
        initWidth = width,
        initTranslateY = translateY,
        initAlpha = 0f,
      )
    }
  }
}
