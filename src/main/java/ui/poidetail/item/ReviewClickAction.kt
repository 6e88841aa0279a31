/*
 * Click action that hands the station id, the station name and the id of the last reviewContents
 * entry to the callback, reading all three from info on each invocation.
 */
package ui.poidetail.item

import app.review2.CompositePoiElectroInfo

internal class ReviewClickAction(
    private val callback: (Int, String, Int) -> Unit,
    private val info: CompositePoiElectroInfo
) : () -> Unit {
    override fun invoke() {
        callback(info.stationId, info.stationName, info.reviewContents.last().id)
    }
}
