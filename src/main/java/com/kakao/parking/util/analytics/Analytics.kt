package com.kakao.parking.util.analytics

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logAppsflyer
import app.runtime.KoinProvider
import org.koin.core.component.inject

/**
 * Conversion events of the older parking screens, sent to AppsFlyer.
 */
object Analytics : KoinProvider {

    /** Resolved through Koin on first use, not when the object is created. */
    private val logger by inject<AnalyticsAdapter>()

    /** A paid pick, with its price in won, e.g. 5000 gives af_revenue=5000 and af_currency="KRW". */
    fun purchase(price: Int) {
        logger.logAppsflyer(
            AnalyticsEvent.AppsFlyerEvent(
                eventName = "PURCHASED_PARKING",
                eventValues = mapOf(
                    "af_revenue" to price,
                    "af_currency" to "KRW",
                )
            )
        )
    }
}
