/*
 * Forwards a tap on a recommended row's map control, with its index and item, to the item click
 * listener if one is set.
 */
package com.kakao.t.library.placesearch.ui.widget

import favorite.RecommendPlace

internal class RecommendMapClickHandler(
    private val container: SearchResultContainerV2
) : ((Int, RecommendPlace) -> Unit) {
    override fun invoke(index: Int, item: RecommendPlace) {
        container.onItemClickListener?.onClickRecommendMap(index, item)
    }
}
