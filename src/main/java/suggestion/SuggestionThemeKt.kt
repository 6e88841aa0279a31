/*
 * Maps each suggestion kind to its theme; the exhaustive when needs a branch for every new kind.
 */
package suggestion

import androidx.compose.runtime.Composable
import suggestion.SuggestionState.SuggestionKind

@Composable
internal fun SuggestionKind.toSuggestionTheme(): SuggestionTheme {
  return when (this) {
    SuggestionKind.COUPON -> SuggestionTheme.COUPON
    SuggestionKind.PLACE -> SuggestionTheme.PLACE
  }
}
