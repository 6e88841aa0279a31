package com.kakao.t.presentation.event

import android.content.Intent
import android.os.Bundle
import android.webkit.CookieManager
import base.ui.BaseActivity
import app.config.ServerUrls
import app.rx.IntentExtras
import app.rx.throttleSec
import app.ui.util.setThrottledOnClickListener
import app.webview.ActivityChromeClient
import app.webview.IntentAwareWebViewClient
import com.jakewharton.rxbinding3.view.clicks
import com.kakao.taxi.R
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent

class EventWebViewActivity : BaseActivity(), KoinComponent {

  /**
   * Reads the URL from an intent string extra; it is null when the extra is absent.
   */
  private val Intent.url by IntentExtras.string()

  private val binding by lazy { HomeEventWebviewBinding.inflate(layoutInflater) }
  private val cookieConfig by inject<ServerUrls>()
  private val promotionStore by lazy { PromotionPreferences(this) }
  private val dialogController by lazy { DialogController(this) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)

    bindWebView(binding)

    setLanguageCookies()
  }

  private fun bindWebView(binding: HomeEventWebviewBinding) {
    binding.webView.apply {
      webChromeClient = ActivityChromeClient(this@EventWebViewActivity, false)

      // Without a URL, neither the custom client is set nor any page loaded, so the view stays
      // blank.
      intent.url?.let {
        webViewClient = IntentAwareWebViewClient(this@EventWebViewActivity)

        loadUrl(it)
      }
    }

    // Stores the shown URL with the promotion preferences before closing, so "do not show again"
    // applies to that URL.
    binding.doNotShowAgain.setThrottledOnClickListener {
      intent.url?.let { promotionStore.setPreventPromotionEvent(it) }
      dialogController.close()
    }

    // Rapid taps within the throttle window are dropped so close runs once.
    binding.close.clicks()
        .throttleSec(500L)
        .subscribe {
          dialogController.close()
        }
  }

  /**
   * 커스텀 쿠키 도메인마다 언어 쿠키 설정
   */
  private fun setLanguageCookies() {
    val manager = CookieManager.getInstance()
    // The value comes from a localized string resource, so it follows the app's current resource
    // language.
    val language = "language=${getString(R.string.t_current_resource_language)}"

    cookieConfig.webViewCustomCookieDomain
        .forEach {
          // Every domain receives the same cookie; an empty domain list sets nothing.
          manager.setCookie(it, language)
        }
  }
}
