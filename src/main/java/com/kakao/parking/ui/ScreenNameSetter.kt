/*
 * Sets a fixed screen name on a page-view analytics config each time it is invoked.
 */
package com.kakao.parking.ui

import com.kakao.parking.util.analytics.PageViewConfig

internal object ScreenNameSetter : (PageViewConfig) -> Unit {
    override fun invoke(config: PageViewConfig) {
        config.screenName = "주차_자동정산신청"
    }
}
