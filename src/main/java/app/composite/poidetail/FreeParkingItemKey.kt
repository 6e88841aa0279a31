/*
 * Gives each lazy-list row its position as its key, ignoring the item.
 */
package app.composite.poidetail

import app.operatingtime.ParkingInfo

internal class FreeParkingItemKey : Function2<Int, ParkingInfo.FreeParkingInfo, Any> {
    override fun invoke(index: Int, item: ParkingInfo.FreeParkingInfo)  = index
}
