/*
 * Folds a list of taxi products into a main item, a folded sub item and an expanded list, choosing
 * each by the lowest foldedItemPriority value. The sub item and the expanded list both call
 * mainItem, so all three are worked out from the same list.
 */
package app.home.items

import app.resources8.StringIds
import app.ride.RideProduct

class FoldableItemList(
    val list: List<RideProduct.Taxi2>
) : SearchBoardItem.ExpandableItem {

    /**
     * Joins each product id with the default comma-and-space separator, so ids 3 and 7 give "3,
     * 7".
     */
    override val id: String
        get() = list.joinToString { it.id.toString() }

    override val couponText: String?
        get() = list
            .filter { !it.couponText.isNullOrBlank() }
            .minByOrNull { it.foldedItemPriority }
            ?.let { "${it.displayName} ${it.couponText}" }

    /**
     * Outside the two-item case, minBy throws NoSuchElementException when no product has
     * isVisibleWhenFolded set.
     */
    override val mainItem: RideProduct
        get() = if (list.size == 2) list.minBy { it.foldedItemPriority }
                else list.filter { it.isVisibleWhenFolded }.minBy { it.foldedItemPriority }

    // With exactly two items the folded sub item is the one with the highest priority value.
    override val subItemWhenFolded: RideProduct
        get() = if (list.size == 2) list.maxBy { it.foldedItemPriority }
                else list.filter { it.isVisibleWhenFolded && it != mainItem }.minBy { it.foldedItemPriority }

    /**
     * Filters by equality, so every entry equal to mainItem is dropped, not just one.
     */
    override val subItemListWhenExpanded: List<RideProduct>
        get() = list.filter { it != mainItem }

    override val expandButtonTextResId: Int
        get() = StringIds.integrated_search_result_available_taxis

    override fun expandable(): Boolean {
        return list.size > 2
    }
}
