/*
 * Semantics block with an empty body: the receiver gets no properties set.
 */
package creditcard.recognition

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private object EmptySemanticsB : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // no-op
    }
}
