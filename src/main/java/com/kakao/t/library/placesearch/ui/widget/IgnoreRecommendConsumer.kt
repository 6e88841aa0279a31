/*
 * Takes a recommended place and does nothing with it.
 */
package com.kakao.t.library.placesearch.ui.widget

import favorite.RecommendPlace

internal object IgnoreRecommendConsumer : ((RecommendPlace) -> Unit) {
    override fun invoke(place: RecommendPlace) {
        // no-op
    }
}
