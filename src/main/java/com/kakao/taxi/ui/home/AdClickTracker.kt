/*
 * Logs a Tiara analytics event when an ad banner is clicked. The action name joins the section
 * name, a ride-state suffix and a fixed suffix, and the ad type goes into the event metas. The
 * error and success callbacks do nothing.
 */
package com.kakao.taxi.ui.home

import analytics2.AnalyticsEvent
import app.taxi.tiara.addNewTiaraEvent

class AdClickTracker internal constructor() : AfterDispatchingFragment.Callback {

    override fun onClick(tiaraSectionName: String, isRiding: Boolean, isReservation: Boolean, adType: String) {
        // isRiding wins when both flags are true. Neither flag gives the third suffix.
        val actionNameSuffix = when {
            isRiding -> "탑승중"
            isReservation -> "운행시작"
            else -> "배차완료"
        }
        val actionName = "${tiaraSectionName}_${actionNameSuffix}_비즈보드배너선택"
        val params = mapOf(
            "type" to adType,
        )
        val event = AnalyticsEvent.NewTiaraEvent(
            actionName = actionName,
            eventMetas = params,
            sectionName = tiaraSectionName,
        )
        addNewTiaraEvent(event)
    }

    override fun onError(errorCode: Int) {
    }

    override fun onSuccess() {
    }
}
