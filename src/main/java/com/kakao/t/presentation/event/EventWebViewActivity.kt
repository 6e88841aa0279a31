package com.kakao.t.presentation.event

import android.content.Intent
import android.os.Bundle
import android.webkit.CookieManager
import base.ui.BaseActivity
import click.setThrottledOnClickListener
import config.FenvoVoConfig
import databinding.SearchDestinationBinding
import dialog.DialogController
import extension.StringDelegates
import extension.throttleSec
import navigation.IntentResolver
import nf.clicks
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf
import promotion.PromotionPreferences
import resource.StringResources
import webchrome.BaseWebChromeClient
import webclient.PinScene

class EventWebViewActivity : BaseActivity(), KoinComponent {

  /**
   * Reads the URL extra from the launching intent; it is null when the extra is absent.
   */
  private val Intent.url by StringDelegates.string()

  private val binding by lazy { SearchDestinationBinding.inflate(layoutInflater) }
  private val navigator by inject<IntentResolver>()
  private val cookieConfig by inject<FenvoVoConfig>()
  private val promotionStore by inject<PromotionPreferences>()
  /**
   * The dialog controller is built with this activity as its parameter, so close() acts on this
   * screen.
   */
  private val dialogController by inject<DialogController> { parametersOf(this) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)

    bindWebView(binding)

    setLanguageCookies()
  }

  private fun bindWebView(binding: SearchDestinationBinding) {
    binding.webView.apply {
      webChromeClient = BaseWebChromeClient(this@EventWebViewActivity, false)

      // The page client is set and a page loaded only when a URL extra exists; otherwise the web
      // view stays empty.
      intent.url?.let {
        webViewClient = PinScene(this@EventWebViewActivity, navigator)

        loadUrl(it)
      }
    }

    binding.doNotShowAgain.setThrottledOnClickListener {
      // The event URL is the key saved to suppress this promotion; with no URL the dialog just
      // closes.
      intent.url?.let { promotionStore.setPreventPromotionEvent(it) }
      dialogController.close()
    }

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
    val language = "language=${getString(StringResources.t_current_resource_language)}"

    // Every configured domain gets the same language cookie; an empty domain list sets none.
    cookieConfig.webViewCustomCookieDomain
        .forEach {
          manager.setCookie(it, language)
        }
  }
}
