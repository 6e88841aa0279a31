/*
 * A semantics block with an empty body, leaving the receiver's properties unchanged.
 */
package ui.compose.safeplus

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private object NoOpSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
    }
}
