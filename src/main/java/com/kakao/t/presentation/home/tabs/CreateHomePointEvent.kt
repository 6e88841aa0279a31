/*
 * Builds a Tiara analytics event when invoked, with the given id and the fragment's current tab
 * type code, lowercased, as parameters.
 */
package com.kakao.t.presentation.home.tabs

import analytics2.AnalyticsEvent

internal class CreateHomePointEvent(private val id: String, private val fragment: HomeTabBaseFragment) : Function0<AnalyticsEvent.TiaraEvent> {
    override fun invoke(): AnalyticsEvent.TiaraEvent = AnalyticsEvent.TiaraEvent(
        "\ud648_\uba54\uc778_\ud3ec\uc778\ud2b8\ubb38\uad6c",
        parameters = mapOf("id" to id, "type" to fragment.tabType.code.lowercase())
    )
}
