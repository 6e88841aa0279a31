/*
 * A semantics block whose body sets no properties, so applying it adds nothing.
 */
package ui.compose.safeplus

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private object ClearNoOpSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
    }
}
