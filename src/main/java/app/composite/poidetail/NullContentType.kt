/*
 * Returns null as every row's content type, though an out-of-range index still throws.
 */
package app.composite.poidetail

import app.operatingtime.ParkingInfo

internal class NullContentType(
    private val items: List<ParkingInfo.FreeParkingInfo>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int) = items[index].run { null } // contentType
}
