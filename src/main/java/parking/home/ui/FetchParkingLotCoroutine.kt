/*
 * Resolves a search result into a parking lot id, asks the view model to fetch lots around the
 * result's point, and then switches to the detail sheet.
 */
package parking.home.ui

import app.parking.ui.SheetType
import app.parking3.ParkingManager
import app.vertical3.Vertical2
import api.response.poi.VerticalSearchResult
import geo.IntPoint

internal class FetchParkingLotCoroutine(
    private val viewModel: ParkingDeepLinkViewModel,
    private val center: VerticalSearchResult?,
) {
    suspend operator fun invoke() {
        val poiId = center?.poiId
        val keyword = center?.keyword
        val x = center?.x
        val y = center?.y
        // If the center is null or either coordinate is missing, nothing is fetched and the sheet
        // type is left unchanged.
        if (x == null || y == null) return
        val intPoint = IntPoint(x, y)
        
        // Without a poiId there is no lot to look up, so the fetch uses an empty lotId.
        if (poiId == null) {
            viewModel.fetchParkingLotWithCenterMarker(
                centerMarker = intPoint,
                centerName = keyword,
                lotId = ""
            )
            viewModel.setSheetType(SheetType.SheetDetail)
            return
        }

        val poiDetail = ParkingManager.delegate.getPoiDetail(poiId, Vertical2.Poi2.name)
        // If any part of the POI detail chain is null, the lot id becomes ""; a parkingLotId of
        // 123 becomes "123".
        val lotId = poiDetail?.verticalInfo?.parking?.parkingLotId?.toString() ?: ""
        
        viewModel.fetchParkingLotWithCenterMarker(
            centerMarker = intPoint,
            centerName = keyword,
            lotId = lotId
        )
        viewModel.setSheetType(SheetType.SheetDetail)
    }
}
