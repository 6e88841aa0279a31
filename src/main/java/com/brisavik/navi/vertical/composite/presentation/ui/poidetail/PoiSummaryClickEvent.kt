/*
 * Forwards a POI summary click, then logs a walk-guide event carrying the id and name of the
 * screen's current POI.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.analytics3.ScreenEventSender
import androidx.compose.runtime.State
import app.place2.CompositePoiSummary

internal class PoiSummaryClickEvent(
    private val onPoiSummaryClick: (CompositePoiSummary) -> Unit,
    private val screenEventSender: ScreenEventSender,
    private val poiDetailState: State<PoiDetailState>,
) : (CompositePoiSummary) -> Unit {
    override fun invoke(poiSummary: CompositePoiSummary) {
        onPoiSummaryClick(poiSummary)
        // The click is forwarded before this check, so it happens in every state; only the logging
        // needs Success, and a null cid is sent as an empty string.
        val success = poiDetailState.value as? PoiDetailState.Success ?: return
        val id = success.poiSummary.cid
        val name = success.poiSummary.name
        screenEventSender.sendEventMeta(
            ScreenEventSender.CompositeScreenEvent.PoiDetailEvent.PoiDetailWalkGuideEvent,
            mapOf(
                "id" to (id ?: ""),
                "name" to name,
            ),
        )
    }
}
