package app.booking.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Semantics block with an empty body, so applying it sets no properties.
 */
internal object EmptyClearSemanticsD : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(it: SemanticsPropertyReceiver) {}
}
