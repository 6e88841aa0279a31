/*
 * Sets nothing, so under clearAndSetSemantics the node exposes no accessibility semantics.
 */
package parking.home.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private object DiscountEmptySemanticsLambda : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(clearAndSetSemantics: SemanticsPropertyReceiver) {
    }
}
