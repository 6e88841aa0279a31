/*
 * Semantics block with an empty body, so invoking it leaves the receiver's properties unchanged.
 */
package ui.afterdispatch.section

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private object SemanticsEmptyThreeLambda : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // no op
    }
}
