/*
 * Handles the electro check click by logging the home-back event, then a station event when
 * electro info is present, then calling onElectroCheck.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.analytics3.ClickElectroBack
import app.analytics3.ScreenEventSender
import androidx.compose.runtime.State

internal class ElectroCheckClickAction(
    private val screenEventSender: ScreenEventSender,
    private val onElectroCheck: () -> Unit,
    private val poiDetailState: State<PoiDetailState>,
) : () -> Unit {
    override fun invoke() {
        screenEventSender.sendEventMeta(ScreenEventSender.CompositeScreenEvent.PoiDetailEvent.PoiDetailHomeBackEvent)
        // The cast assumes the state is Success at click time; onElectroCheck runs whether or not
        // electroInfo exists.
        val electroInfo = (poiDetailState.value as PoiDetailState.Success).electroInfo
        if (electroInfo != null) {
            screenEventSender.sendEventMeta(
                ClickElectroBack,
                mapOf("id" to electroInfo.stationId, "name" to electroInfo.stationName),
            )
        }
        onElectroCheck()
    }
}
