/*
 * Each call records one new Tiara analytics event with a fixed action name and section name.
 */
package com.kakao.taxi.ui

import analytics2.AnalyticsEvent
import app.taxi.tiara.addNewTiaraEvent

object AnalyticsLogger : () -> Unit {
    override fun invoke() {
        addNewTiaraEvent(
            AnalyticsEvent.NewTiaraEvent(
                actionName = "택시_탑승중_비즈보드배너선택",
                sectionName = "택시"
            )
        )

    }

}
