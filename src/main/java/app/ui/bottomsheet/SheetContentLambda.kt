/*
 * Lays out sheet content in a top-aligned, start-aligned column and writes the column's height
 * into the state's header height.
 */
package app.ui.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged

@Composable
private fun SheetContentLambda(
  state: BottomSheetState2,
  content: @Composable (ColumnScope.() -> Unit),
) {
  Column(
    Modifier.onSizeChanged {
      // The whole column's height in pixels is stored on every size change, not just the first.
      state.headerHeight.value = it.height
    },
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    content()
  }
}
