/*
 * A click listener bound to one new-open banner; when the banner has a landing URL, it logs an
 * event with the banner id and launches that URL as a dynamic link.
 */
package com.kakao.t.presentation.home.tabs

import android.view.View
import app.home.promotion.HomeNewOpenBanner

internal class BannerViewClickHandler(
    private val banner: HomeNewOpenBanner,
    private val fragment: HomeTabMainFragment
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // An empty landing URL makes the click a no-op, with nothing logged.
        if (banner.landingUrl.isNotEmpty()) {
            fragment.logEvent("홈_메인_v3버티컬오픈배너_클릭", eventMetas = mapOf("id" to banner.id.toString()))
            fragment.launchDynamicLink(banner.landingUrl)
        }
    }
}
