/*
 * Adapts an (index, item) mapper to index-only calls by reading items[index] first; out-of-range
 * indices throw.
 */
package ui.poidetail.item

import app.operatingtime.ParkingInfo

private class IndexedItemMapper(
    private val mapper: (index: Int, item: ParkingInfo.FreeParkingInfo) -> Int,
    private val items: List<ParkingInfo.FreeParkingInfo>
) : (Int) -> Int {
    override fun invoke(index: Int): Int =
        mapper(index, items[index])
}
