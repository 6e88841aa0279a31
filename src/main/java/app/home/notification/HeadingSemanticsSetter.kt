/*
 * Marks the semantics node it is applied to as a heading, using one shared object because it holds
 * no state.
 */
package app.home.notification

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.heading

private object HeadingSemanticsSetter : (SemanticsPropertyReceiver) -> Unit {
  override fun invoke(semantics: SemanticsPropertyReceiver) {
    semantics.heading()
  }
}
