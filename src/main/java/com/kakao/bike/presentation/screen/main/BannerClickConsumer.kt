/*
 * Handles a banner click emission by opening the link with a fixed source label, then logging the
 * click with its index.
 */
package com.kakao.bike.presentation.screen.main

import app.analytics.bike.event.tracker.AnalyticsLogger

class BannerClickConsumer<T>(
    private val link: String,
    private val activity: MainActivity,
    private val index: Int?
) : io.reactivex.functions.Consumer<Unit> {
    override fun accept(it: Unit) {
        activity.openLink(link, "바이크_홈_배너", true)
        // The index may be null and is passed to the logger unchanged.
        AnalyticsLogger.mainClickedBanner(index)
    }
}
