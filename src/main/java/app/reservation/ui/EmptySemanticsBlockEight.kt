/*
 * A semantics block that adds no properties and leaves the node's semantics unchanged.
 */
package app.reservation.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private object EmptySemanticsBlockEight : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
    }
}
