/*
 * Shows a TPoint web page or a mall page in a web-view fragment, picking the URL from the
 * launching intent. onCreate sets the layout, then initView sets up the toolbar, insets and app
 * bar, and then loadTargetPage resolves the URL. The URL goes to the fragment that
 * onAttachFragment stored, which also wires scroll lifting and page titles back into the toolbar.
 * If the fragment has not been stored yet, the safe call skips the load. A load failure shows an
 * alert that finishes the activity when dismissed.
 */
package com.kakao.t.presentation.view.activity

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.CookieManager
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import base.ui.BaseActivity
import com.google.android.material.appbar.AppBarLayout
import com.kakao.taxi.R.id as ViewIds
import app.config.ServerUrls
import app.dialog.systemAlertDialog
import app.koin.KoinHost
import com.kakao.t.library.userawarewebview.view.UserAwareWebViewFragment
import com.kakao.taxi.R

/**
 * T포인트 페이지
 *  - TPoint 또는 선물하기 화면으로 이동
 */
class TPointActivity : BaseActivity(), KoinHost {

    /**
     * Set only in onAttachFragment; it stays null until a UserAwareWebViewFragment attaches.
     */
    private var webViewFragment: UserAwareWebViewFragment? = null

    // data 의 host 가 tpoint 이거나, data 없이 이 화면이 직접 호출된 경우 TPoint 화면
    private val isTPointLink by lazy {
        // With data, the result is decided by the host alone, since let never yields null. For
        // example, host "tpoint" gives true and host "gift" gives false. The class-name fallback
        // applies only when there is no data.
        intent.data?.let { it.host == "tpoint" }
            ?: (intent.component?.className?.endsWith(this::class.simpleName ?: "") ?: false)
    }

    private fun resolveUrl(): String? {
        // With no data, a direct TPoint launch loads the TPoint base URL; otherwise there is
        // nothing to load, so loadTargetPage finishes the activity.
        val uri = intent.data ?: return if (isTPoint()) buildWebUrl(Uri.EMPTY) else null
        // With data, a TPoint link keeps its path on the web URL, and any other host goes to the
        // mall builder.
        return if (isTPoint()) buildWebUrl(uri) else buildMallUrl(uri)
    }

    /**
     * ?tab=card 에서 추출한 parameter값을 사용하여 url을 생성 후 반환
     */
    private fun buildMallUrl(requestedUri: Uri): String {
        val baseUri = getKoin().get<ServerUrls>().tPointMallBaseUrl.toUri()

        return baseUri.buildUpon()
            .apply {
                appendEncodedPath(requestedUri.getQueryParameter("tab") ?: "card")
                // Skipping "tab" keeps it out of the query because it already became the path.
                // Repeated keys keep every value, in order.
                requestedUri.queryParameterNames
                    .filter { it != "tab" }
                    .forEach { key ->
                        requestedUri.getQueryParameters(key).forEach { appendQueryParameter(key, it) }
                    }
            }
            .build()
            .toString()
    }


    /**
     * requestedUri의 path를 사용하여 T포인트 웹 URL 생성
     */
    private fun buildWebUrl(requestedUri: Uri): String {
        val baseUri = getKoin().get<ServerUrls>().tPointWebUrl.toUri()
        // Drops the leading slash, so "/history" appends "history". A null or empty path leaves
        // the base URL unchanged.
        val addPath = requestedUri.path
            .orEmpty()
            .takeIf { it.isNotEmpty() }
            ?.substring(1)
            .orEmpty()

        return baseUri.buildUpon()
            .apply {
                if (addPath.isNotEmpty()) {
                    appendEncodedPath(addPath)
                }
            }
            .build()
            .toString()
    }

    private fun loadTargetPage() {
        val url = resolveUrl()
        if (url == null) {
            finish()
            return
        }

        // The toolbar's visibility is passed along with the URL. The trailing lambda builds the
        // failure alert, and dismissing it ends the activity.
        webViewFragment?.loadUrl(url, findViewById<Toolbar>(ViewIds.toolbar)!!.isVisible) {
            systemAlertDialog {
                message(R.string.base_network_exception_common)
                positiveButton { text(R.string.base_confirm) }
                onDismiss { finish() }
            }.show()
        }
    }

    /**
     * Reads the lazy value, so the intent is examined only once, on first use.
     */
    private fun isTPoint() = isTPointLink

    private fun initView() {
        findViewById<Toolbar>(ViewIds.toolbar)!!.apply {
            // This is only the initial title; onAttachFragment replaces it with each page title
            // received.
            title = when (isTPoint()) {
                true -> getString(R.string.home_tpoint)
                else -> getString(R.string.home_tpoint_gift_title)
            }
            setNavigationOnClickListener { finish() }
        }

        // Pads the root by the system bar insets and returns them unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<CoordinatorLayout>(ViewIds.activity_root)!!) { v, insets ->
            v.updatePadding(top = insets.systemWindowInsetTop, bottom = insets.systemWindowInsetBottom)
            insets
        }

        window.navigationBarColor = ResourcesCompat.getColor(resources, R.color.primary2, null)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            findViewById<AppBarLayout>(ViewIds.app_bar_layout)!!.apply {
                setLiftable(true)
                // Starts flat; the web view's scroll listener lifts the bar whenever scrollY is
                // above 0.
                setLifted(false)
            }
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        (fragment as? UserAwareWebViewFragment)?.let { view ->
            webViewFragment = view

            view.setOnReadyWebView { webView ->
                webView.settings.javaScriptEnabled = true
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
                // View.setOnScrollChangeListener needs API 23, matching the same guard around the
                // liftable setup in initView.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    webView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                        findViewById<AppBarLayout>(ViewIds.app_bar_layout)!!.setLifted(scrollY > 0)
                    }
                }
            }

            view.setOnPageTitleReceived { title ->
                findViewById<Toolbar>(ViewIds.toolbar)!!.title = title
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.r6hostweb_t_point_activity)
        initView()
        loadTargetPage()
    }
}
