/*
 * Supplies one shared semantics block that sets no properties on its node.
 */
package ui.compose.safeplus

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

object TextEmptySemanticsLambda : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
    }
}
