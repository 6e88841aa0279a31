/*
 * Treats two recommended places as the same item when their ids are equal, whatever their other
 * fields hold.
 */
package com.kakao.t.library.placesearch.ui.widget

import favorite.RecommendPlace

internal object RecommendItemIdComparator : ((RecommendPlace, RecommendPlace) -> Boolean) {
    override fun invoke(lhs: RecommendPlace, rhs: RecommendPlace): Boolean {
        return lhs.id == rhs.id
    }
}
