package com.kakao.t.library.placesearch.ui.widget

import kotlin.jvm.functions.Function2
import favorite.RecommendPlace

/**
 * id가 같으면 같은 항목으로 본다.
 * Treats two items with the same id as the same item.
 */
internal object ItemIdEqualityComparator : Function2<RecommendPlace, RecommendPlace, Boolean> {
    /**
     * Only id is compared; other fields never affect the result.
     */
    override fun invoke(lhs: RecommendPlace, rhs: RecommendPlace): Boolean = lhs.id == rhs.id
}
