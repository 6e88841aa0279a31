/*
 * Defines a closed set of one-off requests for the POI detail screen, each variant carrying the
 * data needed to scroll, open a page or show a dialog. Because the hierarchy is sealed, a `when`
 * over it can be exhaustive without an else branch.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import androidx.compose.ui.unit.Dp
import app.composite.poidetail.ListItemIndex
import parking.occupancy.OccupancyState
import app.parking10.NearGarriVexItem
import app.place2.CompositePoiSummary

sealed class PoiDetailAction {
    /**
     * The offset defaults to null, so callers may scroll by index alone.
     */
    data class ScrollToPosition(val index: ListItemIndex, val offset: Dp? = null) : PoiDetailAction()
    data class ShowRouteResultPage(val summary: CompositePoiSummary) : PoiDetailAction()
    /**
     * As data classes, the dialog actions compare their onConfirm and onCancel lambdas by
     * reference, so two otherwise equal actions built with fresh lambdas are unequal.
     */
    data class ShowParkingDiscountDialog(
        val cid: String,
        val poiName: String,
        val descs: List<String>,
        val userCarsCount: Int,
        val isNeedShowCheckBox: Boolean,
        val onConfirm: () -> Unit,
        val onCancel: (Boolean) -> Unit,
    ) : PoiDetailAction()
    data class ShowParkingPassDialog(
        val cid: String,
        val poiName: String,
        val desc: String,
        val onConfirm: () -> Unit,
        val onCancel: (Boolean) -> Unit
    ) : PoiDetailAction()
    data class ShowParkingPassRegisterPage(
        val summary: CompositePoiSummary,
    ) : PoiDetailAction()
    data class ShowWriteReviewWebView(val url: String) : PoiDetailAction()
    data object ShowCarAddScreen : PoiDetailAction()
    data object ShowApiErrorDialog : PoiDetailAction()

    data class ShowProductRequestSuccessDialog(
        val nearItems: List<NearGarriVexItem>,
    ) : PoiDetailAction()

    /**
     * Typed to OccupancyState.Success, so only a successful occupancy result can open this dialog.
     */
    data class ShowParkingLotPredictDialog(val predictState: OccupancyState.Success) : PoiDetailAction()

    data class ShowElectroReportUnavailablePopup(
        val stationId: String,
        val stationName: String,
        val reportDistance: Int
    ) : PoiDetailAction()
}
