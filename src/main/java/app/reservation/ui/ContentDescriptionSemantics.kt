/*
 * A semantics block that sets a node's accessibility content description to the fixed message
 * given at construction.
 */
package app.reservation.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

private class ContentDescriptionSemantics(val msg: String) : ((SemanticsPropertyReceiver) -> Unit) {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = msg
    }
}
