/*
 * Runs onAction first and then sends the EV charge fee guide event, so the event is recorded only
 * after onAction returns without throwing.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.analytics3.ScreenEventSender
import app.analytics3.ScreenEventSender.CompositeScreenEvent

internal class TrackedActionHandler(
    private val onAction: () -> Unit,
    private val sender: ScreenEventSender,
) : () -> Unit {

    override fun invoke() {
        onAction()
        sender.sendEventMeta(
            CompositeScreenEvent.PoiDetailEvent.PoiDetailEvChargeFeeGuideEvent
        )
    }

}
