/*
 * Declares popup show, close and click signals for a product request flow, plus a suspending
 * nearby-item lookup.
 */
package location.provider

import app.parking10.NearGarriVexItem
import geo.Wgs84Coordinate

interface GarriVexNotifier {
    fun sendShowProductRequestSuccessPopup()

    fun sendCloseProductRequestSuccessPopup()

    fun sendShowProductRequestSuccessAnotherGarriVexPopup(nearGarriVexItems: List<NearGarriVexItem>)
    fun sendClickProductRequestSuccessAnotherGarriVexPopup(nearGarriVexItem: NearGarriVexItem)

    /**
     * A null result is distinct from an empty list.
     */
    suspend fun getAroundGarriVex(pos: Wgs84Coordinate): List<NearGarriVexItem>?
}
