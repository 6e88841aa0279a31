/*
 * A semantics block with an empty body, so invoking it sets no semantics properties.
 */
package app.reservation.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private object EmptySemanticsBlockSeven : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
    }
}
