/*
 * Answers the checkNotification scheme by passing the result of
 * NotificationHelper.isAppNotificationOn, unquoted, to the page's updateNotificationState
 * callback.
 */
package com.kakao.pay.library.userawarewebview.view

import android.net.Uri
import android.webkit.WebView
import app.util.NotificationHelper

class NotificationCheckSchemeHandler(
) : SchemeHandler {
    companion object {}

    override val host: String = "checkNotification"
    /**
     * requireContext throws if the fragment is not attached to a context.
     */
    override suspend fun processScheme(uri: Uri, fragment: UserAwareWebViewFragment, webView: WebView) {
        fragment.evaluateSafely(
            String.format(
                "updateNotificationState(%s);",
                NotificationHelper.isAppNotificationOn(fragment.requireContext())
            )
        )
    }
}
