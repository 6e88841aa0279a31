/*
 * Singleton semantics block marking a node as a polite live region, so updates are announced once
 * current speech finishes.
 */
package app.coupon.cards

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.liveRegion

@PublishedApi
internal object PoliteLiveRegionUpdate : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.liveRegion = LiveRegionMode.Polite
    }
}
