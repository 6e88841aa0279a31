/*
 * Finds the index of the active product matching packageId, but if that package exists and is
 * inactive, falls back to the first active product of any id. Returns NOT_FOUND_ITEM_INDEX when
 * packageId is null.
 */
package place2

import app.operatingtime.PoiDetail
import app.vertical3.Vertical2

internal class ActivePackageFinder : PlaceFinder {
    override fun findIndex(
        items: List<PoiDetail.ProductPrice>,
        packageId: String?,
        placeType: Vertical2,
    ): Int {
        if (packageId == null) return PlaceFinder.NOT_FOUND_ITEM_INDEX

        // Only an explicit false counts: a null isActive or a missing package leaves this false,
        // so [A inactive, B active] with packageId A gives 1.
        val assignedItemIsInactive =
            items.firstOrNull { it.productId == packageId }?.isActive == false

        return items.indexOfFirst {
            if (assignedItemIsInactive) {
                it.isActive == true
            } else {
                it.productId == packageId && it.isActive == true
            }
        }
    }
}
