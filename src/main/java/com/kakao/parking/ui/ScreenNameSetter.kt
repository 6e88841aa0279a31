package com.kakao.parking.ui

import analytics.PageViewConfig

internal object ScreenNameSetter : (PageViewConfig) -> Unit {
    override fun invoke(config: PageViewConfig) {
        // Overwrites any screen name already set on the config with this fixed label.
        config.screenName = "주차_자동정산신청"
    }
}
