/*
 * Handles a chosen pickup method: logs an AppsFlyer event tagged with the order type, then either
 * opens the custom input dialog or records the method's info.
 */
package com.kakao.logistics.feature.order.orderform

import analytics2.AnalyticsEvent
import analytics2.logAppsflyer
import com.kakao.logistics.domain.model.pickupmethod.PickupMethod

internal class PickupMethodSelectedAction(
    val fragment: OrderFormFragment,
) :
    Function2<PickupMethod, Int, Unit> {
    override fun invoke(pickupMethod: PickupMethod, position: Int) {
        fragment.tiaraLogger.logAppsflyer(
            AnalyticsEvent.AppsFlyerEvent(
                "Q_CALL_PICKUPMETHOD",
                mapOf("type" to fragment.orderViewModel.tiaraOrderType)
            )
        )
        // Input methods wait for the dialog's text; others are stored as latest at once; position
        // goes unused.
        when (pickupMethod) {
            is PickupMethod.InputPickupMethod -> {
                fragment.orderFormViewModel.showSetCustomPickupMethodDialog(pickupMethod)
            }

            else -> {
                fragment.orderFormViewModel.latestPickupMethodInfo = pickupMethod.info
            }
        }
    }
}
