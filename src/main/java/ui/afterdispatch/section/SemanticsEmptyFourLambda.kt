package ui.afterdispatch.section

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * No-op semantics receiver that leaves the node's properties untouched.
 */
private object SemanticsEmptyFourLambda : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        // no op
    }
}
