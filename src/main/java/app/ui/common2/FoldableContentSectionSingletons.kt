/*
 * lambda1 supplies two text lines as ColumnScope content, and lambda2 passes that content as the
 * body of FoldableContentSection, together with two fixed labels and full width.
 */
package app.ui.common2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import compose.widget.text.RenbezaText

internal object FoldableContentSectionSingletons {
  internal val lambda1: @Composable ColumnScope.() -> Unit = {
    RenbezaText("test1")
    RenbezaText("test2")
  }

  /**
   * Reading lambda1 here works because object properties initialize in declaration order, so
   * lambda1 is already set.
   */
  internal val lambda2: @Composable () -> Unit = {
    FoldableContentSection("접힘", "펼침", Modifier.fillMaxWidth(), lambda1)
  }
}
