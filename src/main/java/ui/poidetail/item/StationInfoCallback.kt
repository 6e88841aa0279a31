/*
 * No-argument callback that passes the held info's station id, station name and review count, in
 * that order, to onStation.
 */
package ui.poidetail.item

import app.review2.CompositePoiElectroInfo

private class StationInfoCallback(
    private val onStation: (Int, String, Int) -> Unit,
    private val info: CompositePoiElectroInfo
) : () -> Unit {
    override fun invoke() =
        onStation(info.stationId, info.stationName, info.reviewSummary.reviewCount)
}
