/*
 * Opens a web page inside this screen. The page URL comes from the launching intent and is passed
 * to a web view fragment that a custom fragment factory builds. resolveUrl uses isTPoint to choose
 * between buildWebUrl and buildMallUrl, and each rebuilds the deep link on a configured server
 * URL. onCreate installs the factory before super.onCreate, so any UserAwareWebViewFragment the
 * fragment manager restores or creates from then on gets the URL and callbacks. If no URL
 * resolves, the screen finishes at once.
 */
package com.kakao.t.platformcore.presenter

import android.net.Uri
import android.os.Bundle
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.binding.TPointBinding
import app.config.ServerUrls
import app.dialog.systemAlertDialog
import app.koin.KoinHost
import org.koin.core.component.get
import app.resources8.ColorResources
import app.resources8.StringIds
import app.ui.util.systemBarAndImeInsets
import base.ui.BaseActivity
import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment
import android.webkit.CookieManager

class TPointActivity :
    BaseActivity(),
    KoinHost {

    private val viewBinding by lazy {
        TPointBinding.inflate(layoutInflater)
    }

    /**
     * 딥링크 host가 tpoint이거나, data 없이 이 액티비티 이름으로 실행된 경우 true.
     * - true: web URL 사용
     * - false: mall URL 사용
     */
    private val isTPointIntent by lazy {
        // When data is present, only its host decides, so data with host "mall" gives false even
        // if this class was launched by name. The class-name check runs only when data is null.
        intent.data?.let { it.host == "tpoint" }
            ?: intent.component?.className?.endsWith(this::class.simpleName ?: "") ?: false
    }

    private val isTPoint get() = isTPointIntent

    private fun initView() = with(viewBinding) {
        val titleText = getString(if (isTPoint) StringIds.home_tpoint else StringIds.home_tpoint_gift_title)
        toolbarTitle.text = titleText
        toolbar.setNavigationOnClickListener { finish() }
        // Decor fitting is turned off in onCreate, so this pads the app bar by the top inset and
        // the root by the bottom inset (bars or keyboard). It returns the insets unconsumed so
        // children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(root) { rootView, insets ->
            val targetInsets = insets.systemBarAndImeInsets
            appBarLayout.updatePadding(top = targetInsets.top)
            rootView.updatePadding(bottom = targetInsets.bottom)
            insets
        }
        window.navigationBarColor = ResourcesCompat.getColor(resources, ColorResources.primary2, null)
        // The app bar starts unlifted, and the web view scroll listener lifts it after scrolling.
        appBarLayout.setLiftable(true)
        appBarLayout.isLifted = false
    }

    private fun resolveUrl(): String? {
        // Without data, the web base URL is used when isTPoint holds; otherwise null, which makes
        // onCreate finish.
        val requestedUri = intent.data ?: return if (isTPoint) buildWebUrl(Uri.EMPTY) else null
        // isTPoint가 아닌 경우에만 mall 경로 사용.
        return if (isTPoint) {
            buildWebUrl(requestedUri)
        } else {
            buildMallUrl(requestedUri)
        }
    }

    /** tab → path (기본값 card), 나머지 파라미터 → query */
    private fun buildMallUrl(requestedUri: Uri): String {
        val serverUrls = get<ServerUrls>()
        val builder = Uri.parse(serverUrls.tPointMallBaseUrl).buildUpon()
        // Example: ?tab=point&x=1&x=2 gives base/point?x=1&x=2. Repeated keys keep every value,
        // and the tab value is appended without encoding.
        builder.appendEncodedPath(requestedUri.getQueryParameter("tab") ?: "card")
        requestedUri.queryParameterNames
            .filter { it != "tab" }
            .forEach { key ->
                requestedUri.getQueryParameters(key).forEach { value ->
                    builder.appendQueryParameter(key, value)
                }
            }
        return builder.build().toString()
    }

    /** path의 첫 글자를 떼고 그대로 이어붙이며, code/filter 파라미터만 query로 전달 */
    private fun buildWebUrl(requestedUri: Uri): String {
        val serverUrls = get<ServerUrls>()
        val builder = Uri.parse(serverUrls.tPointWebUrl).buildUpon()
        // Example: path "/history/list" with ?code=A&filter=B&z=1 gives
        // web/history/list?code=A&filter=B. Only the first value of each key is kept.
        val path = requestedUri.path?.let { if (it.isNotEmpty()) it.substring(1) else it }.orEmpty()
        if (path.isNotEmpty()) builder.appendEncodedPath(path)
        listOf("code", "filter").forEach { key ->
            requestedUri.getQueryParameter(key)?.let { builder.appendQueryParameter(key, it) }
        }
        return builder.build().toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate must still run before finish, because Android rejects an activity whose
        // onCreate skips it.
        val requestedUrl = resolveUrl() ?: run {
            super.onCreate(savedInstanceState)
            finish()
            return
        }
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                // Only this fragment class gets the URL and callbacks; all others fall back to
                // default construction.
                return if (className == UserAwareWebViewFragment::class.java.name) {
                    UserAwareWebViewFragment(
                        onPageTitleReceived = { title -> viewBinding.toolbarTitle.text = title },
                        onReadyWebView = { webView ->
                            webView.settings.javaScriptEnabled = true
                            CookieManager.getInstance()
                                .setAcceptThirdPartyCookies(webView, true)
                            webView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                                viewBinding.appBarLayout.isLifted = scrollY > 0
                            }
                        },
                        onNetworkError = {
                            systemAlertDialog(this@TPointActivity) {
                                message(StringIds.base_network_exception_common)
                                positiveButton { text(StringIds.base_confirm) }
                                // Closing the error dialog in any way also closes the screen.
                                onDismiss { finish() }
                            }.show()
                        },
                    ).apply { load(requestedUrl, hasTitleBar = true) }
                } else {
                    super.instantiate(classLoader, className)
                }
            }
        }
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(viewBinding.root)
        initView()
    }
}
