/*
 * A sealed set of search board rows, each with a string id. Fixed rows use constant ids, while
 * product rows derive theirs from product ids.
 */
package app.home.items

import app.nowhere3.NowHereSupportBanner
import app.ride.RideProduct

sealed interface SearchBoardItem {
    val id: String

    data object Title : SearchBoardItem {
        override val id get() = "title"
        override fun toString() = "Title"
    }

    /**
     * A row with a main product and collapsible sub-products. When folded it shows one sub-item,
     * and when expanded it shows the whole list.
     */
    sealed interface ExpandableItem : SearchBoardItem {
        override val id: String
        fun expandable(): Boolean
        val expandButtonTextResId: Int
        val subItemWhenFolded: RideProduct
        val subItemListWhenExpanded: List<RideProduct>
        val mainItem: RideProduct
        val couponText: String?
    }

    data object BizBoard : SearchBoardItem {
        override val id get() = "bizBoard"

        override fun toString() = "BizBoard"
    }

    data class SingleVertical(val data: RideProduct) : SearchBoardItem {
        override val id get() = data.id.toString()
        companion object {
            fun wrap(data: RideProduct) = SingleVertical(data)
        }
    }

    data class NowHereBanner(val data: NowHereSupportBanner) : SearchBoardItem {
        override val id get() = "nowHere"
    }
}
