/*
 * Holds four composable lambdas in one object, each drawing a piece of the bundle card from the
 * SearchSamples taxi data, with click handlers that do nothing.
 */
package app.search.card

import androidx.compose.runtime.Composable
import app.home.items.FoldableItemList
import search3.SearchSamples

internal object BundleCardSingletons {
    /**
     * The taxi list is wrapped in FoldableItemList, and false plus an empty callback are passed by
     * position, so they follow BundleCard's parameter order.
     */
    @JvmField
    val lambda1: @Composable () -> Unit = {
        BundleCard(
            SearchSamples.taxiList.let { FoldableItemList(it) },
            false,
            {},
        )
    }

    @JvmField
    val lambda2: @Composable () -> Unit = {
        BundleMainItem(
            item = SearchSamples.taxi,
            onItemClick = {},
        )
    }

    @JvmField
    val lambda3: @Composable () -> Unit = {
        BundleSubItemList(
            items = SearchSamples.taxiList,
            onItemClick = {},
        )
    }

    @JvmField
    val lambda4: @Composable () -> Unit = {
        BundleSubItem(
            item = SearchSamples.taxi,
            onItemClick = {},
        )
    }
}
