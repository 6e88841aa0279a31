/*
 * Semantics block that flags its node as disabled, so accessibility services report it as
 * unavailable.
 */
package ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled

internal object DisabledSemanticsSetter : Function1<SemanticsPropertyReceiver, Unit> {
  override fun invoke(semantics: SemanticsPropertyReceiver) {
    semantics.disabled()
  }
}
