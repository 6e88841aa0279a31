package com.kakao.taxi.ui

import app.resources8.StringIds as StringResources
import util.GeoDistanceUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import push.FareEvent
import formatter.StringFormatter
import flows.asFlow
import logging.Logger
import bus.EventBus

suspend fun RidingActivity.collectFareEvents() {
    EventBus.listen(FareEvent::class.java).asFlow().collect { fareEvent ->
        withContext(Dispatchers.Main) {
            Logger.Forest.w("FareEvent callId:${fareEvent.callId} fare:${fareEvent.fare} " +
                    "multiplier:${fareEvent.multiplier} isUseAppMeterCall:${isUseAppMeterCall} " +
                    "extraStatusBoundary:${fareEvent.extraStatusBoundary} " +
                    "extraStatusNight${fareEvent.extraStatusNight}")
            // Events for another call, a call without a meter, or a non app-meter ride are logged
            // only.
            if (fareEvent.callId == currentCall?.id && currentCall?.meter != null && isUseAppMeterCall) {
                // The trim strips whitespace around the formatted amount.
                binding.appMeterPriceTextview
                        .text = StringFormatter.format(
                        StringResources.taxi_history_paid_won,
                        this@collectFareEvents,
                        "total_amount" to GeoDistanceUtil.formatMoney(fareEvent.fare)
                ).trim()
                val currentMultiplier = fareEvent.multiplier
                // The same multiplier is applied and then passed on, so both see one value.
                applyMultiplier(currentMultiplier)
                updateAppMeterInfo(fareEvent.extraStatusNight,fareEvent.extraStatusBoundary,currentMultiplier)
            }
        }
    }
}
