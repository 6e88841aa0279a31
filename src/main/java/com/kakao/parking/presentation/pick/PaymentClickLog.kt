package com.kakao.parking.presentation.pick

import com.kakao.parking.delegates.PageViewProxyOwner
import com.kakao.parking.delegates.payment.v2.PaymentDelegate
import pageview.EventMetaKey

/**
 * Logs the tap on the payment row of the pick-in-progress screen, on the page view of the screen
 * that holds the delegate.
 */
internal fun PaymentDelegate.logClick(eventMetas: Map<EventMetaKey, String>) {
    val owner = parentFragment as? PageViewProxyOwner ?: return
    owner.pageViewProxy.tiara.log("주차_주차중_결제수단선택", eventMetas.mapKeys { it.key.key })
}
