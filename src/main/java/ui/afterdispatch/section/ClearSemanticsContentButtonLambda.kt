/*
 * Sets a fixed Korean content description and the Button role on a semantics receiver. This is the
 * same kind of block passed to clearAndSetSemantics.
 */
package ui.afterdispatch.section

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role

private object ClearSemanticsContentButtonLambda : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        val passengersDesc = "3초만에 카드 등록하고, 빠르게 하차!"
        semanticsPropertyReceiver.contentDescription = passengersDesc
        // The role makes screen readers announce the node as a button after the description.
        semanticsPropertyReceiver.role = Role.Button
    }
}
