/*
 * Logs an electro photo click event carrying the station id and name. It changes no state and
 * calls no callback, so sending the event is its whole effect.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.analytics3.ClickElectroPhoto
import app.analytics3.ScreenEventSender

internal class StationEventHandler(
    private val sender: ScreenEventSender,
) : (Int, String) -> Unit {

    override fun invoke(stationId: Int, stationName: String) {
        sender.sendEventMeta(
            compositeScreenEvent = ClickElectroPhoto,
            eventMeta = mapOf(
                "id" to stationId,
                "name" to stationName,
            ),
        )
    }

}
