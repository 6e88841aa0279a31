/*
 * Handles a banner click event by opening the banner URL, either in the app's own web view screen
 * or in an external browser, depending on the banner's in-app flag. It then records an analytics
 * action on the hosting activity.
 */
package com.kakao.taxi.ui

import android.content.Intent
import android.net.Uri

import base.ui.WebViewActivity

import analytics2.AnalyticsEvent
import com.kakao.taxi.model.Banner

import io.reactivex.functions.Consumer

class BannerClickConsumer(private val url: String, private val banner: Banner, private val activity: WaitingActivity) :
    Consumer<Unit> {

    override fun accept(aVoid: Unit) {
        activity.run {
            // A null flag counts as false, so such banners open in the external browser.
            if (banner.isInApp == true) {
                // 인앱으로 열기
                val webViewIntent = Intent()
                webViewIntent.data = Uri.parse(url)
                webViewIntent.setClass(activity, WebViewActivity::class.java)
                startActivity(webViewIntent)
            } else {
                // 별도 웹브라우저로 열기
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(browserIntent)
            }
        }

        activity.addNewTiaraEvent(AnalyticsEvent.Action("택시_배차완료_배너선택", section = "택시"))
    }
}
