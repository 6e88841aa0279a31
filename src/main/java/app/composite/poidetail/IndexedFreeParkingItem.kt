/*
 * Turns an index into a key by passing it with its item to key.
 */
package app.composite.poidetail

import app.operatingtime.ParkingInfo

internal class IndexedFreeParkingItem(
    private val key: Function2<Int, ParkingInfo.FreeParkingInfo, Any>,
    private val items: List<ParkingInfo.FreeParkingInfo>,
) : Function1<Int, Any> {
    override fun invoke(index: Int) = key(index, items[index]) // itemKey
}
