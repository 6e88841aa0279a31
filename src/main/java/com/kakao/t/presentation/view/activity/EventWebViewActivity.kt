package com.kakao.t.presentation.view.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import base.ui.BaseActivity
import base.ui.webview.BaseWebChromeClient
import base.ui.webview.BaseWebView
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.taxi.R
import com.kakao.t.ViewIds
import com.kakao.t.common.util.rx.ext.oneShot
import com.kakao.t.common.web.client.AppWebViewClient
import com.kakao.t.contract.event.EventWebViewPresenter
import com.kakao.t.contract.event.EventWebViewView
import com.kakao.t.di.graph.root.Subcomponents
import com.kakao.t.injection.module.ActivityModule
import io.reactivex.Completable
import util.ktx.BooleanPreferenceDelegates
import javax.inject.Inject

class EventWebViewActivity : BaseActivity(), EventWebViewView {

    @Inject lateinit var presenter: EventWebViewPresenter
    @Inject lateinit var webViewClient: AppWebViewClient

    private val Intent.url by BooleanPreferenceDelegates.string()

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        // The same intent.url goes both into the component and into the web view.
        Subcomponents.getPostLoginComponent()
            .eventWebViewComponent()
            .activityModule(ActivityModule(this))
            .eventUrl(intent.url)
            .build()
            .inject(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_event_webview)
        findViewById<BaseWebView>(ViewIds.web_view).also { webView ->
            webView.webChromeClient = BaseWebChromeClient(this, false)
            webView.webViewClient = webViewClient
            // With no url, the web view stays empty but the presenter is still attached.
            intent.url?.let {
                webView.loadUrl(it)
            }
        }
        presenter.onAttach(this)
    }

    /**
     * Each call builds a new stream from the button's clicks.
     */
    override fun close(): Completable {
        return findViewById<Button>(ViewIds.close)
            .clicks()
            .oneShot()
    }

    override fun neverShowAgain(): Completable {
        return findViewById<Button>(ViewIds.do_not_show_again)
            .clicks()
            .oneShot()
    }

    override fun onDestroy() {
        // The presenter is detached before the base teardown.
        presenter.onDetach()
        super.onDestroy()
    }
}
