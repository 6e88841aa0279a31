/*
 * Sends a Tiara event with its own fixed name through the fragment's tracker, filling both the id
 * and type parameters with the lowercased banner id.
 */
package com.kakao.t.presentation.home.tabs

import analytics2.AnalyticsEvent
import analytics2.logTiara

internal class LogHomeBannerPopupClick(private val fragment: HomeTabBaseFragment, private val bannerId: String) : Function0<Unit> {
    override fun invoke() {
        fragment.tiaraTracker.logTiara(AnalyticsEvent.TiaraEvent("\ud648_\uba54\uc778_\ube44\uc988\ubcf4\ub4dc\ub178\ucd9c\ud074\ub9ad", parameters = mapOf("id" to bannerId.lowercase(), "type" to bannerId.lowercase())))
    }
}
