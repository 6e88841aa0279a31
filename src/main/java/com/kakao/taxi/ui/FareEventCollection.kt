/*
 * Listens for fare events on the event bus and, on the main thread, logs every event first. It
 * then updates the app meter display only when the event is for the current call, that call has a
 * meter, and the app meter is in use. The update shows the formatted fare and refreshes the surge
 * and extra-status info.
 */
package com.kakao.taxi.ui

import app.resources8.StringIds as StringResources
import app.location8.formatMoney
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import push.FareEvent
import app.ui.util.format
import kotlinx.coroutines.rx2.asFlow
import timber.log.Timber
import app.taxi.tiara.EventBus

suspend fun RidingActivity.collectFareEvents() {
    EventBus.listen(FareEvent::class.java).asFlow().collect { fareEvent ->
        withContext(Dispatchers.Main) {
            Timber.w("FareEvent callId:${fareEvent.callId} fare:${fareEvent.fare} " +
                    "multiplier:${fareEvent.multiplier} isUseAppMeterCall:${isUseAppMeterCall} " +
                    "extraStatusBoundary:${fareEvent.extraStatusBoundary} " +
                    "extraStatusNight${fareEvent.extraStatusNight}")
            // All three conditions must hold; otherwise the event has no effect beyond the log
            // line.
            if (fareEvent.callId == currentCall?.id && currentCall?.meter != null && isUseAppMeterCall) {
                viewBinding.appMeterPriceTextview
                        .text = StringResources.taxi_history_paid_won.format(
                        this@collectFareEvents,
                        "total_amount" to fareEvent.fare.formatMoney()
                ).trim()
                val currentMultiplier = fareEvent.multiplier
                // The same multiplier value feeds both the surge display and the meter info
                // update.
                setAppMeterSurge(currentMultiplier)
                updateAppMeterInfo(fareEvent.extraStatusNight,fareEvent.extraStatusBoundary,currentMultiplier)
            }
        }
    }
}
