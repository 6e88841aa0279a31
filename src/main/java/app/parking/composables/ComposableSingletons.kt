/*
 * Holds a fixed composable lambda that shows one TermLayoutWithBorder inside a LazyColumn, fed
 * four hard-coded sample terms.
 */
package app.parking.composables

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import product.detail2.Term

object ComposableSingletons {
  internal val lambda1: @Composable () -> Unit = {
      LazyColumn {
      // Only the second term starts checked, and all three click callbacks are empty, so taps
      // change nothing here.
      TermLayoutWithBorder (
          showDivider = false,
          terms = listOf(
      Term("001","무엇1에 대한 약관", isChecked = false),
      Term("002","무엇2에 대한 약관", isChecked = true),
      Term("003","무엇3에 대한 약관", isChecked = false),
      Term("004","무엇4에 대한 약관", isChecked = false),
  ),
          onHeaderClick = {},
          onTermClick = {},
          onDetailClick = {},
        )
    }
  }
}
