/*
 * Mapper that returns each item's position and ignores the item.
 */
package ui.poidetail.item

import app.operatingtime.ParkingInfo

private object ItemIndexKeyLambda : (Int, ParkingInfo.FreeParkingInfo) -> Int {
    override fun invoke(index: Int, item: ParkingInfo.FreeParkingInfo): Int = index
}
