/*
 * Semantics block that marks its node as a heading, so screen readers can jump between headings.
 */
package ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

internal object HeadingSemanticsSetterAlt : Function1<SemanticsPropertyReceiver, Unit> {
  override fun invoke(semantics: SemanticsPropertyReceiver) {
    semantics.heading()
  }
}
