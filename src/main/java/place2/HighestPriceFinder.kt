/*
 * Picks the index of the most expensive active product linked to placeType, and only when no
 * packageId is given. Each price falls back to originalPrice, then 0, and ties keep the earliest
 * item.
 */
package place2

import app.operatingtime.PoiDetail
import app.vertical3.Vertical2

internal class HighestPriceFinder : PlaceFinder {
    override fun findIndex(
        items: List<PoiDetail.ProductPrice>,
        packageId: String?,
        placeType: Vertical2,
    ): Int {
        // 기존 상품 미존재이면서 활성화된 상품 목록 조회
        if (packageId != null) return -1

        items.filter { it.isActive == true }
            .filter { placeType.name in it.linkedVerticals }
            .maxWithOrNull { prev, next ->
                val prevPrice = prev.price ?: prev.originalPrice ?: 0
                val nextPrice = next.price ?: next.originalPrice ?: 0
                prevPrice - nextPrice
            }
            .let { return items.indexOf(it) }
    }
}
