/*
 * Sends the parking zone drag event through the sender on each invoke, with no metadata and no
 * other effect.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.analytics3.ScreenEventSender
import app.analytics3.ScreenEventSender.CompositeScreenEvent

internal class TrackEventHandler(
    private val sender: ScreenEventSender,
) : () -> Unit {

    override fun invoke() {
        sender.sendEventMeta(
            CompositeScreenEvent.PoiDetailEvent.PoiDetailParkingZoneDragEvent
        )
    }

}
