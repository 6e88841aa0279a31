/*
 * Returns null for every index, yet reads items[index] first, so out-of-range indices still throw.
 */
package ui.poidetail.item

import app.operatingtime.ParkingInfo

private class NullItemKeyLambda(
    private val items: List<ParkingInfo.FreeParkingInfo>
) : (Int) -> Nothing? {

    override fun invoke(index: Int): Nothing? {
        items[index]
        return null
    }
}
