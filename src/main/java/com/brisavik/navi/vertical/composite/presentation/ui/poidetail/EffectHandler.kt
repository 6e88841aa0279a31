/*
 * Turns one-off PoiDetailAction effects into UI work: most handled actions are forwarded to one of
 * the constructor callbacks, such as dialogs or screen navigations, with the action's fields
 * passed through unchanged. Scroll requests instead drive the shared TabSyncStateHolder. The class
 * keeps no state of its own and reads isShowing and density only when an action is handled.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import app.parking10.NearGarriVexItem
import app.place2.CompositePoiSummary
import app.composite.poidetail.TabSyncStateHolder

internal class EffectHandler(
    private val isShowing: State<Boolean>,
    private val density: Density,
    private val tabSyncStateHolder: TabSyncStateHolder,
    private val onApiError: () -> Unit,
    private val showParkingPassDialog: (String?, String, String, () -> Unit, (Boolean) -> Unit) -> Unit,
    private val showParkingDiscountDialog: (String, String, List<String>, Int, Boolean, () -> Unit, (Boolean) -> Unit) -> Unit,
    private val onParkingPassRegister: (CompositePoiSummary) -> Unit,
    private val onProductRequestSuccess: (List<NearGarriVexItem>) -> Unit,
    private val onParkingLotPredict: () -> Unit,
    private val onCarAdd: () -> Unit,
    private val onRouteResult: (CompositePoiSummary) -> Unit,
    private val onWriteReview: (String) -> Unit,
    private val showElectroReportUnavailable: (String, String, Int) -> Unit,
) {
    suspend fun handle(action: PoiDetailAction) {
        // Dispatch is by action type alone: nothing is queued or retried, and any subtype not
        // listed falls into else and is dropped.
        when (action) {
            is PoiDetailAction.ScrollToPosition -> {
                // Scrolling is skipped while isShowing is true, so a request arriving then is
                // lost, not deferred. The optional offset is converted to whole pixels with the
                // current density; a null offset stays null, and density is also passed on to the
                // holder.
                if (!isShowing.value) {
                    tabSyncStateHolder.animateScrollToPosition(
                        action.index,
                        action.offset?.let { with(density) { it.roundToPx() } },
                        density,
                    )
                }
            }
            is PoiDetailAction.ShowApiErrorDialog -> onApiError()
            is PoiDetailAction.ShowParkingPassDialog -> showParkingPassDialog(
                action.cid,
                action.poiName,
                action.desc,
                action.onConfirm,
                action.onCancel,
            )
            is PoiDetailAction.ShowParkingDiscountDialog -> showParkingDiscountDialog(
                action.cid,
                action.poiName,
                action.descs,
                action.userCarsCount,
                action.isNeedShowCheckBox,
                action.onConfirm,
                action.onCancel,
            )
            is PoiDetailAction.ShowParkingPassRegisterPage -> onParkingPassRegister(action.summary)
            is PoiDetailAction.ShowProductRequestSuccessDialog -> onProductRequestSuccess(action.nearItems)
            is PoiDetailAction.ShowParkingLotPredictDialog -> onParkingLotPredict()
            is PoiDetailAction.ShowCarAddScreen -> onCarAdd()
            is PoiDetailAction.ShowRouteResultPage -> onRouteResult(action.summary)
            is PoiDetailAction.ShowWriteReviewWebView -> onWriteReview(action.url)
            is PoiDetailAction.ShowElectroReportUnavailablePopup -> {
                showElectroReportUnavailable(
                    action.stationId,
                    action.stationName,
                    action.reportDistance,
                )
            }
            else -> Unit
        }
    }
}
