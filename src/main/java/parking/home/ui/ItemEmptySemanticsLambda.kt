/*
 * An empty block that PriceItemContentLambda passes to clearAndSetSemantics to silence the store
 * name row.
 */
package parking.home.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object ItemEmptySemanticsLambda : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(clearAndSetSemantics: SemanticsPropertyReceiver) {

    }
}
