/*
 * A single shared semantics lambda that adds no properties to its receiver.
 */
package ui.poidetail.item

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private object EmptySemanticsBlock : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) = Unit
}
