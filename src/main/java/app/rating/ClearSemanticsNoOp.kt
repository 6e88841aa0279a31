/*
 * Semantics block that sets nothing, for places that need a semantics lambda with no properties.
 */
package app.rating

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object ClearSemanticsNoOp : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
    }
}
