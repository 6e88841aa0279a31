/*
 * Builds a VerticalPlaceInfo from a summary, passing cid rather than placeId as poiId, so a null
 * cid gives a null poiId.
 */
package app.place2

import app.vertical.VerticalPlaceInfo

internal fun CompositePoiSummary.toPlaceInfo(): VerticalPlaceInfo {
    return VerticalPlaceInfo(
        name = this.name,
        x = this.x,
        y = this.y,
        addr = this.address,
        road_addr = this.roadAddress,
        poiId = this.cid
    )
}
