/*
 * Logs two region-tagged analytics events. Each nested object builds a property map and hands it
 * to the private logEvent, which prefixes the action name, fixes the section and sends the event
 * through the injected adapter.
 */
package com.kakao.rentcar.vertical

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import com.kakao.rentcar.domain.entity.Region
import org.koin.core.component.inject

/**
 * Tiara events of the older rent-a-car screens that carry the booking's region, with the same
 * "렌터카_" prefix and section as VerticalTracking.
 */
object RegionEventLogger : VerticalKoinComponent {

    /**
     * Resolved lazily through Koin on the first logged event.
     */
    private val tiaraService: AnalyticsAdapter by inject()

    object CarListEvent {
        // The region is sent in its toAppsFlyerLoggingString form, next to the coupon and
        // promotion flags as booleans.
        fun clickCarListItem(region: Region, isCouponApplied: Boolean, isPromotionApplied: Boolean) {
            logEvent(
                "차량리스트_차량클릭",
                mapOf(
                    "region" to region.toAppsFlyerLoggingString(),
                    "isCouponApplied" to isCouponApplied,
                    "isPromotionApplied" to isPromotionApplied
                )
            )
        }
    }

    object ClickTracker {
        fun clickAgreementButton(region: Region) {
            // Carries only the region, in the same string form as the car list event.
            logEvent("결제_동의하기클릭", mapOf("region" to region.toAppsFlyerLoggingString()))
        }
    }

    /**
     * Every event here gets empty event metas and no custom page name.
     */
    private fun logEvent(actionName: String, customProps: Map<String, Any>) {
        tiaraService.logTiara(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "렌터카_$actionName",
                customProps = customProps,
                eventMetas = emptyMap(),
                customPageName = null,
                sectionName = "렌터카"
            )
        )
    }
}
