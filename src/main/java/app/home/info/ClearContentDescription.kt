/*
 * Semantics block that replaces the node's content description with empty text rather than leaving
 * the property unset.
 */
package app.home.info

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal object ClearContentDescription : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(it: SemanticsPropertyReceiver) {
        it.contentDescription = ""
    }
}
