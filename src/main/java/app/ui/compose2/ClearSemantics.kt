package app.ui.compose2

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Block for clearAndSetSemantics that sets no properties.
 */
object ClearSemantics : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Sets nothing, so the node ends with no semantics properties.
     */
    override fun invoke(clearAndSetSemantics: SemanticsPropertyReceiver) {
    }
}
