/*
 * Stateless semantics block setting polite live-region mode, which queues announcements of content
 * changes after current speech instead of cutting it off.
 */
package app.coupon.cards

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.liveRegion

@PublishedApi
internal object PoliteLiveRegionSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(
        receiver: SemanticsPropertyReceiver,
    ) {
        receiver.liveRegion = LiveRegionMode.Polite
    }
}
