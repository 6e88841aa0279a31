/*
 * Singleton semantics block whose invocation writes no property and leaves the receiver unchanged.
 */
package app.coupon.cards

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

@PublishedApi
internal object NoOpSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(
        receiver: SemanticsPropertyReceiver,
    ) = Unit
}
