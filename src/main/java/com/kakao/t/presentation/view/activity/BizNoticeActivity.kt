/*
 * Shows the business notice list in a web view and logs an analytics event when a notice detail is
 * opened from it. onCreate builds the analytics adapter, network checker and NoticeWebViewClient
 * before the base activity starts. It then either shows a network error or loads the list, and for
 * a deep link it also opens one notice on top.
 */
package com.kakao.t.presentation.view.activity

import android.os.Bundle
import android.webkit.WebViewClient
import base.ui.BaseWebViewActivity
import com.kakao.taxi.R
import app.config.ServerUrls
import app.dialog.systemAlertDialog
import app.koin.KoinManager
import app.identity.IntentFactory
import com.kakao.t.ui.webview.client.NoticeWebViewClient
import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logTiara
import com.kakao.t.network.NetworkManager

class BizNoticeActivity : BaseWebViewActivity() {

    lateinit var analytics: AnalyticsAdapter
    lateinit var networkManager: NetworkManager
    lateinit var webViewClient: NoticeWebViewClient

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        // These are assigned before super.onCreate because onCreateWebViewClient reads
        // webViewClient and analytics. If the base class asks for the client during its own
        // onCreate, unassigned lateinit fields would throw.
        analytics = KoinManager.koin.get()
        networkManager = NetworkManager(this)
        webViewClient = NoticeWebViewClient(this)

        super.onCreate(savedInstanceState)

        // When offline, nothing is loaded, and confirming the dialog finishes the activity.
        if (!networkManager.isConnected()) {
            systemAlertDialog {
                message(R.string.base_network_exception_common)
                positiveButton {
                    text(R.string.base_confirm)
                    onClick { finish() }
                }
            }.show()
            return
        }

        setTitle(R.string.biz_notice_title)
        loadUrl("${KoinManager.getKoin().get<ServerUrls>().gatewayUrl}/notices/biz/list?os=android&locale=ko")

        // A deep link's first path segment opens that notice directly
        intent.data?.run {
            pathSegments?.firstOrNull()
        }?.let {
            startActivity(IntentFactory.notice(this, it))
        }
    }

    override fun onCreateWebViewClient(): WebViewClient {
        // The clicked notice's id is sent with the event under the key "id".
        webViewClient.setOnNoticeDetail { id ->
            val params = mapOf("id" to id)
            analytics.logTiara(AnalyticsEvent.TiaraEvent("홈_비즈니스_공지사항목록게시글클릭", parameters = params))
        }
        return webViewClient
    }
}
