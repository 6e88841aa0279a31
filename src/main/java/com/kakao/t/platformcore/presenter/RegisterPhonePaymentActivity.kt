/*
 * Shows the phone payment registration page in a WebView, starting at the URL in the EXTRA_KEY_URL
 * extra. onCreate sets up insets, toolbar, clients and cookies before loading. Popups open in new
 * WebViews, and reaching either finish path closes the activity.
 */
package com.kakao.t.platformcore.presenter

import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding
import app.config.ServerUrls
import app.norlario.setupCookies
import app.koin.KoinManager
import app.resources8.StringIds
import app.ui.util.getSystemBarAndImeInsets
import app.webview.ActivityChromeClient
import app.webview.IntentAwareWebViewClient
import base.ui.BaseActivity
import timber.log.Timber
import ui.binding.WebViewActivityBinding

class RegisterPhonePaymentActivity : BaseActivity() {

    private val binding by lazy { WebViewActivityBinding.inflate(layoutInflater) }
    private val cookieManager: ServerUrls by KoinManager.koin.inject()

    companion object {
        const val EXTRA_KEY_URL = "START_URL"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)

        // Edge-to-edge drawing puts content under the system bars, so the root is padded by the
        // bar and keyboard insets. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            insets.getSystemBarAndImeInsets().apply {
                view.updatePadding(top = top, bottom = bottom)
            }
            insets
        }

        val title = getString(StringIds.home_phone_payment_register)

        // Without a start URL there is nothing to show, so the activity finishes and onCreate
        // returns before any WebView setup.
        val startUrl =
            intent.getStringExtra(EXTRA_KEY_URL) ?: run {
                finish()
                return
            }

        binding.title.text = title
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.webView.apply {
            webChromeClient = createChromeClient()
            webViewClient = createWebViewClient()
            // Needed so that new-window requests from the page reach onCreateWindow.
            settings.setSupportMultipleWindows(true)
        }
        // Called before loadUrl, so whatever it sets up is in place for the first request.
        setupCookies(this, cookieManager)
        binding.webView.loadUrl(startUrl)

        // Back steps through the WebView history and closes the activity only when no earlier page
        // remains.
        onBackPressedDispatcher.addCallback(this) {
            if (binding.webView.canGoBack()) binding.webView.goBack() else finish()
        }
    }

    private fun createChromeClient(): WebChromeClient = object : ActivityChromeClient(this, true) {
        // Popup windows are handed a fresh WebView
        override fun onCreateWindow(
            view: WebView,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message
        ): Boolean {
            // Sending resultMsg hands the new WebView to the page through its transport. Returning
            // true reports that a window was created.
            val webViewTransport = resultMsg.obj as WebView.WebViewTransport
            val mChildWebView = WebView(this@RegisterPhonePaymentActivity)
            mChildWebView.settings.domStorageEnabled = true
            webViewTransport.webView = mChildWebView
            resultMsg.sendToTarget()
            return true
        }
    }

    private fun createWebViewClient(): WebViewClient = object : IntentAwareWebViewClient(this@RegisterPhonePaymentActivity) {
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            Timber.d("shouldOverrideUrlLoading: $url")
            // Only the path is compared, so either finish URL closes the activity whatever its
            // host. Any other URL goes to the parent client.
            when (Uri.parse(url)?.path) {
                "/payments/phone/auth/success/finish", "/payments/phone/auth/fail/finish" -> {
                    finish()
                    return true
                }
            }
            return super.shouldOverrideUrlLoading(view, url)
        }
    }
}
