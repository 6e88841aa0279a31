/*
 * Semantics block that adds no properties, leaving the receiver as it was.
 */
package creditcard.recognition

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private object EmptySemanticsA : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // no-op
    }
}
