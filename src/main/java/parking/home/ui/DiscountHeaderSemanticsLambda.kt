/*
 * Adds no properties; under clearAndSetSemantics the header and its children are hidden from
 * accessibility.
 */
package parking.home.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private object DiscountHeaderSemanticsLambda : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(clearAndSetSemantics: SemanticsPropertyReceiver) {
    }
}
