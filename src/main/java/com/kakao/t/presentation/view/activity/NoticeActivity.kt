/*
 * Shows the notice list in a web view once the device is online, and logs an analytics event
 * whenever the web view client reports an opened notice. If there is no connection, an alert is
 * shown instead, and its confirm button closes the activity. The collaborators are assigned before
 * super.onCreate, so onCreateWebViewClient finds webViewClient initialised if the base class calls
 * it during creation.
 */
package com.kakao.t.presentation.view.activity

import android.os.Bundle
import android.webkit.WebViewClient
import base.ui.BaseWebViewActivity
import com.kakao.t.config.FixedUrls
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent.TiaraEvent
import analytics2.logTiara
import app.koin.KoinManager
import com.kakao.t.network.NetworkManager
import app.dialog.systemAlertDialog
import com.kakao.t.ui.webview.client.NoticeWebViewClient
import com.kakao.taxi.R

class NoticeActivity : BaseWebViewActivity() {
    lateinit var analytics: AnalyticsAdapter

    lateinit var networkManager: NetworkManager

    lateinit var webViewClient: NoticeWebViewClient

    override fun onCreate(savedInstanceState: Bundle?) {
        analytics = KoinManager.koin.get()
        networkManager = NetworkManager(this)
        webViewClient = NoticeWebViewClient(this)

        super.onCreate(savedInstanceState)

        if (!networkManager.isConnected()) {
            systemAlertDialog(this) {
                message(R.string.base_network_exception_common)
                positiveButton {
                    text(R.string.base_confirm)
                    onClick { finish() }
                }
            }.show()
            // Returning here skips the title and page load, so the offline dialog is the only way
            // out of the screen.
            return
        }

        setTitle(R.string.home_notice)
        loadUrl(FixedUrls.getNoticeUrl())
    }

    override fun onCreateWebViewClient(): WebViewClient {
        // The handler takes the id passed by the client and logs it as the "id" parameter of a
        // Tiara event.
        webViewClient.setOnNoticeDetail { id ->
            analytics.logTiara(
                TiaraEvent(
                    "홈_내정보_공지사항게시글클릭",
                    parameters = mapOf("id" to id)
                )
            )
        }
        return webViewClient
    }
}
