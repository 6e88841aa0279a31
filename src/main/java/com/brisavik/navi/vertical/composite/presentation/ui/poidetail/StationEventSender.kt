/*
 * On each call, sends a swipe-photo analytics event for a charging station, using the station's id
 * and name.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.analytics3.ScreenEventSender
import app.analytics3.SwipeElectroPhoto

/**
 * 충전소 id와 이름으로 [SwipeElectroPhoto] 이벤트를 전송하는 콜백.
 */
internal class StationEventSender(
    private val sender: ScreenEventSender,
) : (Int, String) -> Unit {
    override fun invoke(id: Int, name: String) {
        // The id goes into the metadata as an Int, and no custom properties are attached.
        sender.sendEventMeta(
            compositeScreenEvent = SwipeElectroPhoto,
            eventMeta = mapOf(
                "id" to id,
                "name" to name,
            ),
        )
    }
}
