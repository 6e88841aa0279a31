package com.kakao.parking.ui

import analytics.PageViewConfig

/**
 * Assigns a fixed screen name to the page-view config it is given.
 */
internal object ScreenNameSetter : Function1<PageViewConfig, Unit> {
    override fun invoke(it: PageViewConfig) {
        it.screenName = "주차_예약완료"
    }
}
