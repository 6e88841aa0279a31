/*
 * Shows a promotion page in a web view and lets EventWebViewPresenter react to its close and
 * do-not-show-again buttons. The URL from the launching intent goes both to the presenter, which
 * also gets PromotionPreferences, and to the web view. The presenter is attached after the web
 * view is set up and detached in onDestroy.
 */
package com.kakao.t.presentation.view.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import base.ui.BaseActivity
import app.webview.ActivityChromeClient as BaseWebChromeClient
import base.ui.webview.BaseWebView
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.taxi.R
import com.kakao.t.common.util.rx.ext.oneShot
import app.webview.IntentAwareWebViewClient
import com.kakao.t.contract.event.EventWebViewPresenter
import com.kakao.t.contract.event.EventWebViewView
import com.kakao.t.presentation.event.PromotionPreferences
import io.reactivex.Completable
import app.rx.IntentExtras

class EventWebViewActivity : BaseActivity(), EventWebViewView {

    lateinit var presenter: EventWebViewPresenter
    lateinit var webViewClient: IntentAwareWebViewClient

    /**
     * Read from the intent's extras through the IntentExtras.string() delegate. When it is null,
     * the presenter still receives null and the web view loads nothing.
     */
    private val Intent.url by IntentExtras.string()

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        presenter = EventWebViewPresenter(this, intent.url, PromotionPreferences(this))
        webViewClient = IntentAwareWebViewClient(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_event_webview)
        findViewById<BaseWebView>(R.id.web_view)!!.also { webView ->
            webView.webChromeClient = BaseWebChromeClient(this, false)
            webView.webViewClient = webViewClient
            intent.url?.let {
                webView.loadUrl(it)
            }
        }
        presenter.onAttach(this)
    }

    override fun close(): Completable {
        // Each button's clicks are exposed to the presenter as a Completable through oneShot().
        return findViewById<Button>(R.id.close)!!
            .clicks()
            .oneShot()
    }

    override fun neverShowAgain(): Completable {
        return findViewById<Button>(R.id.do_not_show_again)!!
            .clicks()
            .oneShot()
    }

    override fun onDestroy() {
        presenter.onDetach()
        super.onDestroy()
    }
}
