/*
 * Semantics block that sets nothing on the receiver it is given.
 */
package creditcard.recognition

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private object EmptySemanticsC : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // no-op
    }
}
