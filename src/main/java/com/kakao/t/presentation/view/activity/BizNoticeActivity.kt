package com.kakao.t.presentation.view.activity

import android.os.Bundle
import android.webkit.WebViewClient
import base.ui.BaseWebViewActivity
import com.kakao.taxi.R
import com.kakao.t.common.config.AdFitConfig
import com.kakao.t.common.dialog.systemAlertDialog
import com.kakao.t.common.koin.KoinHolder
import com.kakao.t.common.navigation.CallNavigator
import com.kakao.t.common.web.client.AppWebViewClient
import com.kakao.t.di.graph.root.Subcomponents
import com.kakao.t.injection.module.ActivityModule
import com.kakao.t.library.analytics.AnalyticsAdapter
import com.kakao.t.library.analytics.AnalyticsEvent2
import com.kakao.t.library.analytics.logTiara
import com.kakao.t.network.NetworkManager
import javax.inject.Inject

/**
 * The fields are lateinit, so reading any of them before inject() throws.
 */
class BizNoticeActivity : BaseWebViewActivity() {

    @Inject lateinit var analytics: AnalyticsAdapter
    @Inject lateinit var networkManager: NetworkManager
    @Inject lateinit var webViewClient: AppWebViewClient

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        // Injection runs before super.onCreate so the fields are set before the base class runs
        // any creation code.
        Subcomponents.getPostLoginComponent()
            .bizNoticeComponent(ActivityModule(this))
            .inject(this)

        super.onCreate(savedInstanceState)

        // With no network the page is not loaded. The only way out is the dialog's button, which
        // closes the screen.
        if (!networkManager.isConnected) {
            systemAlertDialog {
                message(R.string.base_network_exception_common)
                positiveButton {
                    text(R.string.base_confirm)
                    onClick { finish() }
                }
            }.show()
            // Returning here skips the title, the list load and any deep-link notice.
            return
        }

        setTitle(R.string.biz_notice_title)
        loadUrl("${KoinHolder.getKoin().get<AdFitConfig>().gatewayUrl}/notices/biz/list?os=android&locale=ko")

        // A deep link's first path segment opens that notice directly
        intent.data?.run {
            // With no intent data or no path segments, nothing extra opens and only the list is
            // shown.
            pathSegments?.firstOrNull()
        }?.let {
            // The detail screen opens on top of the list, which has already started loading behind
            // it.
            startActivity(CallNavigator.notice(this, it))
        }
    }

    override fun onCreateWebViewClient(): WebViewClient {
        // This is the injected client instance. The listener logs each notice tapped in the list
        // with its id.
        webViewClient.setOnNoticeDetail { id ->
            val params = mapOf("id" to id)
            logTiara(analytics, AnalyticsEvent2("홈_비즈니스_공지사항목록게시글클릭", params = params))
        }
        return webViewClient
    }
}
