/*
 * Semantics block that leaves the receiver untouched, so it sets no properties.
 */
package app.home.notification

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private object EmptySemanticsBlock : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) = Unit
}
