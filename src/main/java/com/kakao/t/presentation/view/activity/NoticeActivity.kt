package com.kakao.t.presentation.view.activity

import android.os.Bundle
import android.webkit.WebViewClient
import base.ui.BaseWebViewActivity
import com.kakao.t.config.FixedUrls
import com.kakao.t.di.component.AppComponents
import com.kakao.t.injection.module.ActivityModule
import com.kakao.t.library.analytics.AnalyticsAdapter
import com.kakao.t.library.analytics.TiaraEvent
import com.kakao.t.library.analytics.logTiara
import com.kakao.t.network.NetworkManager
import com.kakao.t.ui.dialog.systemAlertDialog
import com.kakao.t.ui.webview.client.NoticeWebViewClient
import com.kakao.taxi.R
import javax.inject.Inject

class NoticeActivity : BaseWebViewActivity() {
    @Inject
    lateinit var analytics: AnalyticsAdapter

    @Inject
    lateinit var networkManager: NetworkManager

    @Inject
    lateinit var webViewClient: NoticeWebViewClient

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate. onCreateWebViewClient reads webViewClient, and a
        // lateinit field read before injection throws.
        AppComponents.Subcomponents
            .getPostLoginComponent()
            .noticeComponent(ActivityModule(this))
            .inject(this)

        super.onCreate(savedInstanceState)

        // When offline, no title is set and nothing loads. The dialog's confirm button closes the
        // screen.
        if (!networkManager.isConnected()) {
            systemAlertDialog(this) {
                message(R.string.base_network_exception_common)
                positiveButton {
                    text(R.string.base_confirm)
                    onClick { finish() }
                }
            }.show()
            return
        }

        setTitle(R.string.home_notice)
        loadUrl(FixedUrls.getNoticeUrl())
    }

    override fun onCreateWebViewClient(): WebViewClient {
        // Every notice post clicked in the list page logs a Tiara event carrying that post's id.
        webViewClient.setOnNoticeDetail { id ->
            analytics.logTiara(
                TiaraEvent(
                    "홈_내정보_공지사항게시글클릭",
                    refer = mapOf("id" to id)
                )
            )
        }
        return webViewClient
    }
}
