/*
 * Holds shared composable lambdas: two empty RowScope slots that draw nothing, and two wrappers
 * that render the flat and float app bar previews.
 */
package ui.appbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object AppBarComposables {

  // Empty row-scoped slot content.
  internal val firstEmptyRowContent: @Composable RowScope.() -> Unit = {}

  // Empty row-scoped slot content.
  internal val secondEmptyRowContent: @Composable RowScope.() -> Unit = {}

  internal val flatPreviewContent: @Composable () -> Unit = {
    RenbezaAppBarFlatPreview()
  }

  internal val floatPreviewContent: @Composable () -> Unit = {
    RenbezaAppBarFloatPreview()
  }

}
