/*
 * Bundles a feed search's optional filters, its sort order (LATEST by default), a paging date and
 * the current region name into one immutable value.
 */
package app.nowhere.model

import post.model.SortOrder

data class NowHereFeedSearchParams(
    val query: String? = null,
    val hCode: String? = null,
    val poiCode: String? = null,
    val categoryId: String? = null,
    val location: String? = null,
    val located: Boolean = false,
    val sort: SortOrder = SortOrder.LATEST,
    val score: String? = null,
    val pagingDate: String = "",
    val currentRegionName: String = ""
)
