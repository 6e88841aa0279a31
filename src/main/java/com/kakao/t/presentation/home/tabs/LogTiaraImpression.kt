/*
 * Sends a Tiara impression event with a fixed name, using text as both id and type.
 */
package com.kakao.t.presentation.home.tabs

import analytics2.AnalyticsEvent
import analytics2.logTiara

import java.util.Locale

class LogTiaraImpression(
    private val fragment: HomeTabBaseFragment,
    private val text: String,
) : () -> Unit {

    override fun invoke() {
        this.fragment.tiaraTracker.logTiara(
            AnalyticsEvent.TiaraEvent(
                "홈_메인_비즈보드노출",
                mapOf(
                    "id" to this.text.lowercase(Locale.ROOT),
                    "type" to this.text.lowercase(Locale.ROOT),
                )
            )
        )
    }
}
