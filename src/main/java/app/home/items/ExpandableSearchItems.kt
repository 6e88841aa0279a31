/*
 * Groups driver products into one expandable board entry. The first driver is the main item, and
 * the rest are sub-items that are shown one at a time or all together.
 */
package app.home.items

import app.resources8.StringIds
import app.ride.RideProduct

class ExpandableSearchItems(val list: List<RideProduct.Driver2>) : SearchBoardItem.ExpandableItem {
    /**
     * Expansion is offered only from three drivers. With two, the folded sub-item list[1] already
     * shows them all.
     */
    override fun expandable() = list.size > 2

    override val expandButtonTextResId get() = StringIds.integrated_search_result_driver_available_drivers

    override val id get() = list.joinToString { it.id.toString() }

    override val subItemWhenFolded: RideProduct get() = list[1]

    override val subItemListWhenExpanded: List<RideProduct> get() = list.drop(1)

    override val mainItem: RideProduct get() = list.first()

    override val couponText get() =
        list.firstOrNull { !it.couponText.isNullOrBlank() }?.let { "${it.displayName} ${it.couponText}" }
}
