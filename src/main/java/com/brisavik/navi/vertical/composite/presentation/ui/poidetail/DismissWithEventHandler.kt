/*
 * Each invoke calls onDismiss and then sends the free parking guide screen event, so no event is
 * sent if onDismiss throws.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.analytics3.ScreenEventSender
import app.analytics3.ScreenEventSender.CompositeScreenEvent

internal class DismissWithEventHandler(
    private val onDismiss: () -> Unit,
    private val sender: ScreenEventSender,
) : () -> Unit {

    override fun invoke() {
        onDismiss()
        sender.sendEventMeta(
            CompositeScreenEvent.PoiDetailEvent.PoiDetailFreeParkingGuideEvent
        )
    }

}
