/*
 * Semantics block that sets no properties, so applying it changes nothing on the node.
 */
package ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object EmptySemanticsBlockD : Function1<SemanticsPropertyReceiver, Unit> {
  override fun invoke(semantics: SemanticsPropertyReceiver) {}
}
