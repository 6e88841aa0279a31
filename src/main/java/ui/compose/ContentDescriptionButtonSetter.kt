/*
 * Semantics block that exposes its node to accessibility services as a button, with a fixed
 * content description in place of visible text.
 */
package ui.compose

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

internal object ContentDescriptionButtonSetter : Function1<SemanticsPropertyReceiver, Unit> {
  override fun invoke(semantics: SemanticsPropertyReceiver) {
    semantics.contentDescription = "경유지 추가"
    semantics.role = Role.Button
  }
}
