/*
 * Forwards each call to the click callback with the id and name of the station given at
 * construction.
 */
package ui.poidetail.item

import app.review2.CompositePoiElectroInfo

/**
 * 站点点击动作
 */
internal class StationClickAction(
    private val onStationClick: (Int, String) -> Unit,
    private val info: CompositePoiElectroInfo,
) : () -> Unit {
    override fun invoke() {
        onStationClick(info.stationId, info.stationName)
    }
}
