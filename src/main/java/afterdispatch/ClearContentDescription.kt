/*
 * Overwrites the receiver's contentDescription with the literal below, replacing whatever
 * description the node would otherwise expose.
 */
package afterdispatch

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal object ClearContentDescription : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription = ""
    }
}
