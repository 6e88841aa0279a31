/*
 * Singleton semantics block that makes a node a polite live region, so accessibility services
 * announce its changes without interrupting ongoing speech.
 */
package app.coupon.cards

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.liveRegion

@PublishedApi
internal object PoliteLiveRegionAnnouncement : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(
        receiver: SemanticsPropertyReceiver,
    ) {
        receiver.liveRegion = LiveRegionMode.Polite
    }
}
