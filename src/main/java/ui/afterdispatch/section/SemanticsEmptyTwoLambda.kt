/*
 * Semantics lambda object whose invoke does nothing, adding no accessibility properties at all.
 */
package ui.afterdispatch.section

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private object SemanticsEmptyTwoLambda : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // no op
    }
}
