/*
 * A semantics block that assigns the message passed at construction as the node's accessibility
 * content description on every invocation.
 */
package app.reservation.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

private class ContentDescriptionSemanticsAlt(val msg: String) : ((SemanticsPropertyReceiver) -> Unit) {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = msg
    }
}
