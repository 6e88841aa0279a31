/*
 * Sets the receiving node's content description to an empty string, replacing any description it
 * had.
 */
package app.reservation.ui

import androidx.compose.ui.semantics.contentDescription

/**
 * A single shared instance is enough because the block keeps no state.
 */
internal object ClearDescriptionSemantics : kotlin.jvm.functions.Function1<
    androidx.compose.ui.semantics.SemanticsPropertyReceiver,
    Unit> {
    public override fun invoke(semantics: androidx.compose.ui.semantics.SemanticsPropertyReceiver) {
        val `$this$semantics`: androidx.compose.ui.semantics.SemanticsPropertyReceiver = semantics
    
        val description: kotlin.String = ""
        `$this$semantics`.contentDescription = description
    }
}
