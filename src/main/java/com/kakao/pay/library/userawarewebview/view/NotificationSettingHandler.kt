/*
 * Handles the openNotificationSetting host by starting the screen built by
 * IntentFactory.appNotificationSettings; the request URI itself is not read.
 */
package com.kakao.pay.library.userawarewebview.view

import android.net.Uri
import android.webkit.WebView
import app.identity.IntentFactory

class NotificationSettingHandler : SchemeHandler {
    override val host: String
        get() = "openNotificationSetting"

    override suspend fun processScheme(uri: Uri, fragment: UserAwareWebViewFragment, webView: WebView) {
        fragment.startActivity(IntentFactory.appNotificationSettings(fragment.requireContext()))
    }
}
