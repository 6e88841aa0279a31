/*
 * When invoked, sends a Tiara event through the fragment's tracker, using the lowercased banner id
 * as both the id and type parameters.
 */
package com.kakao.t.presentation.home.tabs

import analytics2.AnalyticsEvent
import analytics2.logTiara

internal class LogHomeBannerClick(private val fragment: HomeTabBaseFragment, private val bannerId: String) : Function0<Unit> {
    override fun invoke() {
        fragment.tiaraTracker.logTiara(AnalyticsEvent.TiaraEvent("\ud648_\uba54\uc778_\ube44\uc988\ubcf4\ub4dc\ub178\ucd9c", parameters = mapOf("id" to bannerId.lowercase(), "type" to bannerId.lowercase())))
    }
}
