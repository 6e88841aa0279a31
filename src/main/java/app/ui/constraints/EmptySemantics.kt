/*
 * Applies no semantics properties, for call sites that need a semantics lambda but add nothing.
 */
package app.ui.constraints

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object EmptySemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
    }
}
