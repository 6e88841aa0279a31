/*
 * Shows web content in an activity built around a single WebView found anywhere in its view tree.
 * onCreate sets the view from the overridable onCreateView, then finds the first WebView under the
 * window's decor view. It then makes the toolbar's navigation button finish the activity, installs
 * the chrome and view clients from overridable factories, enables multiple windows and sets the
 * language cookie. The lazy webView property searches the same tree on first use, so it must not
 * be read before setContentView.
 */
package base.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import com.kakao.taxi.R
import com.kakao.taxi.R.string as StringResources
import app.config.ServerUrls
import app.koin.KoinManager as AppKoinProvider
import app.webview.ActivityChromeClient as BaseWebChromeClient
import app.webview.IntentAwareWebViewClient as OverrideWebViewClient

abstract class BaseWebViewActivity : BaseActivity() {
  private val toolbar: Toolbar? by lazy { findViewById(R.id.toolbar) }

  protected val webView: WebView by lazy {
    val rootView: View = window.decorView
    // Throws IllegalStateException instead of returning null, so any later use of webView fails
    // fast when the layout has no WebView.
    rootView.findViewOfType(WebView::class.java) ?: throw IllegalStateException("WebView not found")
  }

  private val rootScope = AppKoinProvider.getKoin().scopeRegistry.rootScope
  private val settings: ServerUrls by lazy {
    rootScope.get<ServerUrls>(ServerUrls::class, null, null)
  }

  /**
   * [View] 안에서 [klass] 타입인 첫 번째 [View]를 찾습니다.
   * @param klass 찾을 [View] 타입 클래스입니다.
   * @return [View] 안에서 찾으면 해당 타입의 [View]를 반환하고 그렇지 않으면 `null`을 반환합니다.
   */
  private fun <T : View> View.findViewOfType(klass: Class<T>): T? {
    return when {
      // Checks the view itself before its children, giving a depth-first, preorder search.
      klass.isInstance(this) -> klass.cast(this)
      // All children are searched before firstOrNull runs, but the result is still the first match
      // in child order.
      this is ViewGroup -> (0 until childCount)
          .map { getChildAt(it) }
          .mapNotNull { it.findViewOfType(klass) }
          .firstOrNull()
      else -> null
    }
  }

  private fun applyLanguageCookies() {
    val cookieManager: CookieManager = CookieManager.getInstance()
    // The same cookie string is set for every configured domain, and an empty domain list sets no
    // cookie.
    val cookie = "language=${getString(StringResources.t_current_resource_language)}"
    settings.webViewCustomCookieDomain.forEach { domain: String ->
      cookieManager.setCookie(domain, cookie)
    }
  }

  open fun loadUrl(url: String) {
    webView.loadUrl(url)
  }

  override fun onBackPressed() {
    webView.run {
      when {
        // Back steps through the WebView's history first and closes the activity only when there
        // is no history left.
        canGoBack() -> goBack()
        else -> super.onBackPressed()
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(onCreateView())

    // [Toolbar] 설정
    val rootView: View = window.decorView
    // Without a WebView, onCreate returns here and skips toolbar, client and cookie setup.
    val webView: WebView = rootView.findViewOfType(WebView::class.java) ?: return
    toolbar?.setNavigationOnClickListener {
      // 화면 닫기
      finish()
    }

    // [WebChromeClient] 설정
    webView.webChromeClient = onCreateWebChromeClient()

    // [WebViewClient] 설정
    webView.webViewClient = onCreateWebViewClient()

    // WebView 설정
    webView.settings.setSupportMultipleWindows(true)

    applyLanguageCookies()
  }

  // -------------------------------------------------------------------------------------------------------------------
  // BaseWebViewActivity Implementation
  // -------------------------------------------------------------------------------------------------------------------
  /**
   * [WebViewActivity]가 표시될 때 사용할 [View]를 생성합니다.
   *
   * @return [WebViewActivity]가 표시될 때 사용할 [View]를 반환합니다.
   */
  @SuppressLint("InflateParams")
  open fun onCreateView(): View {
    // The null parent means the root element's layout params are not applied, which the
    // SuppressLint annotation accepts.
    val view = layoutInflater.inflate(R.layout.base_web_view_activity, null)

    // [WebView] 객체 찾기
    val webView: WebView? = view.findViewOfType(WebView::class.java)
    // Fails with IllegalStateException here, so a layout without a WebView is rejected before it
    // is shown.
    checkNotNull(webView) { "WebView not found" }

    return view
  }

  /**
   * [WebViewActivity]에 사용할 [WebChromeClient]를 생성합니다.
   *
   * [WebChromeClient]로 [BaseWebChromeClient]를 반환합니다.
   *
   * @return [WebViewActivity]에 사용할 [WebChromeClient]를 반환합니다.
   */
  open fun onCreateWebChromeClient(): WebChromeClient {
    return BaseWebChromeClient(
      activity = this,
      hasFixedTitle = true,
    )
  }

  /**
   * [WebViewActivity]에 사용할 [WebViewClient]를 생성합니다.
   *
   * [WebViewClient]로 [OverrideWebViewClient]를 반환합니다.
   */
  open fun onCreateWebViewClient(): WebViewClient {
    return OverrideWebViewClient(
      activity = this,
    )
  }

  /**
   * [WebChromeClient]를 해제합니다.
   */
  override fun onDestroy() {
    // [WebChromeClient] 해제
    webView.webChromeClient = null

    // Super
    super.onDestroy()
  }

  /**
   * @suppress
   */
  override fun setTitle(title: CharSequence?) {
    // Does not call super, so the title goes only to the toolbar and is dropped when no toolbar
    // exists.
    toolbar?.title = title
  }

  /**
   * @suppress
   */
  override fun setTitle(titleId: Int) {
    toolbar?.title = getText(titleId)
  }
}
