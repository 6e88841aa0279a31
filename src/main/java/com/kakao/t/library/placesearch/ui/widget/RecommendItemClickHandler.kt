/*
 * Forwards a recommended place tap, with its index and item, to the item click listener when one
 * is set.
 */
package com.kakao.t.library.placesearch.ui.widget

import favorite.RecommendPlace

internal class RecommendItemClickHandler(
    private val container: SearchResultContainerV2
) : ((Int, RecommendPlace) -> Unit) {
    override fun invoke(index: Int, item: RecommendPlace) {
        container.onItemClickListener?.onClickRecommendItem(index, item)
    }
}
