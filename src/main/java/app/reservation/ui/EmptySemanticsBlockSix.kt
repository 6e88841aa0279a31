/*
 * A semantics block that does nothing when invoked; node semantics stay as they were.
 */
package app.reservation.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private object EmptySemanticsBlockSix : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
    }
}
