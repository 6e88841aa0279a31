/*
 * Click action that passes the captured info's station id and name to the callback, reading them
 * on each invocation.
 */
package ui.poidetail.item

import app.review2.CompositePoiElectroInfo

internal class StationClickAction(
    private val callback: (Int, String) -> Unit,
    private val info: CompositePoiElectroInfo
) : () -> Unit {
    override fun invoke() {
        callback(info.stationId, info.stationName)
    }
}
