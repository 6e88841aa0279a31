/*
 * Builds AppsFlyer analytics events for rental-car screens and hands them to an injected analytics
 * adapter. The nested objects group events by screen area; each assembles an event name and a
 * key-value map, mostly tagging the region through toAppsFlyerLoggingString, then calls the shared
 * private logEvent. logEvent removes null values before wrapping the map in an AppsFlyerEvent. The
 * adapter is resolved through Koin only when the first event is logged.
 */
package com.kakao.rentcar.vertical

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logAppsflyer
import com.kakao.rentcar.rental.domain.entity.Inventory
import com.kakao.rentcar.rental.domain.entity.Region
import org.koin.core.component.inject

object AppsFlyerEventLogger : VerticalKoinComponent {

    object ContentViewEvents {
        fun clickHomeItem(
            region: Region,
        ) {
            logEvent(
                eventName = "af_contents_view",
                eventValues = mapOf(
                    "service" to "rentcar",
                    "af_content_type" to "home",
                    "af_region" to region.toAppsFlyerLoggingString(),
                ),
            )
        }

        fun clickGroupListItem(
            carModelName: String,
            region: Region,
            tag: Inventory.CarModel.Tag?,
        ) {
            var eventValues = mapOf(
                "service" to "rentcar",
                "af_content_type" to "group",
                "af_content" to carModelName,
                "af_region" to region.toAppsFlyerLoggingString(),
            )

            // A null tag, or any tag type other than the two coupon types, leaves af_class out of
            // the map, so the event carries only the four base keys.
            when (tag?.type) {
                Inventory.CarModel.Tag.Type.COUPON -> {
                    eventValues += mapOf("af_class" to "coupon")
                }

                Inventory.CarModel.Tag.Type.CAR_SPECIFIC_COUPON -> {
                    eventValues += mapOf("af_class" to "car_specific_coupon")
                }

                else -> Unit
            }

            logEvent(
                eventName = "af_contents_view",
                eventValues = eventValues,
            )
        }

        fun clickCarListItem(
            region: Region,
            isCoupon: Boolean,
            isPromotion: Boolean,
        ) {
            var eventValues = mapOf(
                "service" to "rentcar",
                "af_content_type" to "company",
                "af_region" to region.toAppsFlyerLoggingString(),
            )
            // The combined case is checked first so that a coupon promotion item logs the single
            // value "coupon_promotion" rather than only "coupon"; with both flags false no
            // af_class key is added.
            if (isCoupon && isPromotion) {
                eventValues += "af_class" to "coupon_promotion"
            } else if (isCoupon) {
                eventValues += "af_class" to "coupon"
            } else if (isPromotion) {
                eventValues += "af_class" to "promotion"
            }
            logEvent(
                eventName = "af_contents_view",
                eventValues = eventValues,
            )
        }
    }


    object PayEvents {
        fun clickAgreementButton(
            region: Region,
        ) {
            logEvent(
                eventName = "rentcar_pay_button",
                eventValues = mapOf(
                    "af_region" to region.toAppsFlyerLoggingString(),
                ),
            )
        }
    }

    object BookingEvents {
        fun canceled(
            region: Region,
            cancelationReason: String,
        ) {
            logEvent(
                eventName = "rentcar_booking_canceled",
                eventValues = mapOf(
                    "af_region" to region.toAppsFlyerLoggingString(),
                    "cancelation_reason" to cancelationReason,
                ),
            )
        }
    }


    /**
     * The by inject delegate defers lookup until first use, so the Koin instance from
     * VerticalKoinComponent must already be started before any event is logged.
     */
    private val appsFlyerTracker: AnalyticsAdapter by inject()

    private fun logEvent(
        eventName: String,
        eventValues: Map<String, Any?>,
    ) {
        appsFlyerTracker.logAppsflyer(
            AnalyticsEvent.AppsFlyerEvent(
                eventName,
                eventValues.filterValues { it != null }.mapValues { it.value!! },
            ),
        )
    }

}
