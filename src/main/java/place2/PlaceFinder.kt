/*
 * Defines a strategy that picks one item index from a product list, with -1 meaning none, plus a
 * composite that chains strategies.
 */
package place2

import app.operatingtime.PoiDetail
import app.vertical3.Vertical2

internal interface PlaceFinder {

    companion object {
        const val NOT_FOUND_ITEM_INDEX = -1

        /**
         * For example, combine(ActivePackageFinder(), HighestPriceFinder()) matches by packageId
         * when one is given, otherwise returns the priciest active linked product.
         */
        fun combine(vararg finder: PlaceFinder): PlaceFinder {
            return CompositeFinder(finder.toList())
        }
    }

    fun findIndex(
        items: List<PoiDetail.ProductPrice>,
        packageId: String?,
        placeType: Vertical2,
    ): Int

    private class CompositeFinder(
        private val finders: List<PlaceFinder>,
    ) : PlaceFinder {

        override fun findIndex(
            items: List<PoiDetail.ProductPrice>,
            packageId: String?,
            placeType: Vertical2,
        ): Int {
            // Finders run in the given order and the first index other than -1 wins; with no
            // finders the result is always -1.
            finders.forEach {
                val index = it.findIndex(items, packageId, placeType)
                if (index != NOT_FOUND_ITEM_INDEX) return index
            }
            return NOT_FOUND_ITEM_INDEX
        }
    }
}
