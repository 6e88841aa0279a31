/*
 * Passes the free parking list unchanged to onSelect and then sends the free parking more event.
 * The list itself is not included in the event.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.analytics3.ScreenEventSender
import app.analytics3.ScreenEventSender.CompositeScreenEvent
import app.operatingtime.ParkingInfo

internal class ReviewListSelectHandler(
    private val onSelect: (List<ParkingInfo.FreeParkingInfo>) -> Unit,
    private val sender: ScreenEventSender,
) : (List<ParkingInfo.FreeParkingInfo>) -> Unit {

    override fun invoke(it: List<ParkingInfo.FreeParkingInfo>) {
        onSelect(it)
        sender.sendEventMeta(
            CompositeScreenEvent.PoiDetailEvent.PoiDetailFreeParkingMoreEvent
        )
    }

}
