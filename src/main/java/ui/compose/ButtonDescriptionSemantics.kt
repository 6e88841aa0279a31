package ui.compose

import J0.q0_2
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import kotlin.jvm.internal.Lambda

/**
 * Describes the node with readOriginText and gives it the Button role, so accessibility services
 * announce a button.
 */
internal class ButtonDescriptionSemantics(private val text: q0_2<String>) :
    Lambda<Unit>(1), (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = AppointedReservationComposeExtension.readOriginText(text)
        semantics.role = Role.Button
    }
}
