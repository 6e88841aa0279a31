/*
 * Singleton semantics block that sets no properties and changes nothing when invoked.
 */
package app.coupon.cards

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

@PublishedApi
internal object EmptySemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(
        receiver: SemanticsPropertyReceiver,
    ) = Unit
}
