/*
 * Semantics block, like ButtonDescriptionSemantics, that sets Role.Button and copies the
 * MutableState text into contentDescription.
 */
package ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import kotlin.jvm.internal.Lambda

internal class ButtonDescriptionSemanticsAlt(private val text: MutableState<String>) :
    Lambda<Unit>(1), (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // The state is read each time invoke runs, so a changed string yields the new description
        // on the next semantics pass.
        semantics.contentDescription = text.value
        semantics.role = Role.Button
    }
}
