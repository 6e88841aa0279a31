/*
 * Handles a tap on a pass banner. Nothing happens unless the screen is in the Success state. A
 * plain parking pass opens the current POI summary. A discount pass opens the discount dialog with
 * the pass's own fields. Each branch then logs a banner event whose "kind" tells the two cases
 * apart.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.analytics3.ScreenEventSender
import androidx.compose.runtime.State
import app.place2.CompositePoiSummary

internal class PoiItemActionHandler(
    private val onPoiSummaryClick: (CompositePoiSummary) -> Unit,
    private val screenEventSender: ScreenEventSender,
    private val onParkingDiscount: (String, String, List<String>, Int, Boolean, () -> Unit, (Boolean) -> Unit) -> Unit,
    private val poiDetailState: State<PoiDetailState>,
) : (CompositePoiSummary.VerticalPass) -> Unit {
    override fun invoke(pass: CompositePoiSummary.VerticalPass) {
        // The id and name taken from the state are used only by the plain pass branch, where a
        // null cid is logged as an empty string.
        val success = (poiDetailState.value as? PoiDetailState.Success) ?: return
        val id = success.poiSummary.cid
        val name = success.poiSummary.name
        when (pass) {
            is CompositePoiSummary.VerticalPass.PlainParkingPass -> {
                onPoiSummaryClick(success.poiSummary)
                screenEventSender.sendEventMeta(
                    ScreenEventSender.CompositeScreenEvent.PoiDetailEvent.PoiDetailBannerEvent,
                    mapOf("id" to (id ?: ""), "name" to name),
                    customProps = mapOf("kind" to "pass"),
                )
            }
            is CompositePoiSummary.VerticalPass.ParkingDisCount -> {
                onParkingDiscount(
                    pass.cid,
                    pass.poiName,
                    pass.descs,
                    pass.userCarsCount,
                    pass.isNeedShowCheckBox,
                    pass.onConfirm,
                    pass.onCancel,
                )
                // This event takes its id and name from the pass, not from the screen state;
                // "info" is "exist" when the user has at least one car, so a count of 2 gives
                // "exist" and 0 gives "non".
                screenEventSender.sendEventMeta(
                    ScreenEventSender.CompositeScreenEvent.PoiDetailEvent.PoiDetailBannerEvent,
                    mapOf("id" to pass.cid, "name" to pass.poiName),
                    customProps = mapOf("kind" to "navi", "info" to if (pass.userCarsCount > 0) "exist" else "non"),
                )
            }
        }
    }
}
