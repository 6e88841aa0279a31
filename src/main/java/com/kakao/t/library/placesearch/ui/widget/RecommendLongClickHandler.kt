/*
 * Forwards a long press on a recommended place to the container's recommend long click callback,
 * which is called with no null check.
 */
package com.kakao.t.library.placesearch.ui.widget

import favorite.RecommendPlace

internal class RecommendLongClickHandler(
    private val container: SearchResultContainerV2
) : ((RecommendPlace) -> Unit) {
    override fun invoke(item: RecommendPlace) {
        container.onRecommendLongClickListener.invoke(item)
    }
}
