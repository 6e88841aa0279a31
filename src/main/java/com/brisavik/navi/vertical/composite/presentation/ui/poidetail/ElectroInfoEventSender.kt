/*
 * Logs the scroll-to-last event for the electro station at most once per shared flag, which the
 * caller owns and can keep across instances.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import app.analytics3.ClickElectroScrollToLast
import app.analytics3.ScreenEventSender
import androidx.compose.runtime.State
import kotlin.jvm.internal.Ref

internal class ElectroInfoEventSender(
    private val sent: Ref.BooleanRef,
    private val screenEventSender: ScreenEventSender,
    private val poiDetailState: State<PoiDetailState>,
) {
    // Sends the event only once, the first time the last item becomes visible.
    fun send(visible: Boolean) {
        if (!visible || sent.element) return
        // A null electroInfo returns before the flag is set, so a later visible call can still
        // send. Setting the flag before sending stops repeats.
        val electroInfo = (poiDetailState.value as PoiDetailState.Success).electroInfo ?: return
        sent.element = true
        screenEventSender.sendEventMeta(
            ClickElectroScrollToLast,
            mapOf("id" to electroInfo.stationId, "name" to electroInfo.stationName),
        )
    }
}
