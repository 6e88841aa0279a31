package com.kakao.t.library.analytics

import analytics2.ScreenType

/**
 * A screen of the older parking plugin that reports its page views: the name it is logged under,
 * the properties sent with each view and the trackers it reports to.
 */
interface AnalyticsPage {
    val screenName: String

    fun getPageViewCustomProperties(): Map<String, String> = mapOf()

    fun getSupportingScreenTypes(): Set<ScreenType> = setOf(ScreenType.TIARA)
}
