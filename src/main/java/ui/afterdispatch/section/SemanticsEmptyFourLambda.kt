/*
 * Empty semantics block: applying it sets no properties on the receiver it is given.
 */
package ui.afterdispatch.section

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private object SemanticsEmptyFourLambda : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // no op
    }
}
