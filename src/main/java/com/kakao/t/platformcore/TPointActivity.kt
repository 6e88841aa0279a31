/*
 * Opens a web view screen for either the point page or the point mall, choosing between them from
 * the intent's data URI. onCreate builds the target URL first and finishes if there is none.
 * Otherwise it installs a FragmentFactory before super.onCreate, so a UserAwareWebViewFragment
 * made by the fragment manager is wired to the toolbar title, the scroll-lifted app bar and a
 * network error dialog, and it starts loading the URL. The two Uri builder extensions resolve
 * ServerUrls from Koin and rewrite the incoming URI's path and query onto a base URL.
 */
package com.kakao.t.platformcore

import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import base.ui.BaseActivity
import app.resources8.ColorResources
import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment
import app.config.ServerUrls
import app.binding.TPointBinding
import app.dialog.systemAlertDialog
import org.koin.core.component.KoinComponent
import app.resources8.StringIds
import app.ui.util.getSystemBarAndImeInsets
import org.koin.core.component.KoinScopeComponent

class TPointActivity : BaseActivity(), KoinComponent {

    private val binding by lazy { TPointBinding.inflate(layoutInflater) }
    /**
     * True when the data URI's host is tpoint. With no data URI, it is true only if the launched
     * component's class name ends with this class's simple name. The result is computed once and
     * then cached.
     */
    private val isTPointLazy = lazy { intent.data?.let { it.host == "tpoint" } ?: (intent.component?.className?.endsWith(this::class.simpleName ?: "") == true) }
    private val isTPoint get() = isTPointLazy.value
    /**
     * Null when the intent has no data URI. It is recomputed on every access, so onCreate copies
     * it into a local.
     */
    private val targetUrl get() = intent.data?.run { if (isTPoint) buildTPointWebUrl() else buildTPointMallUrl() }

    override fun onCreate(savedInstanceState: Bundle?) {
        val targetUrl = targetUrl

        if (targetUrl == null) {
            super.onCreate(savedInstanceState)
            finish()
            return
        }

        // The factory is set before super.onCreate so that fragments restored from saved state
        // also go through it.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {

                // Only UserAwareWebViewFragment is built here, and every other class name goes to
                // the default factory.
                if (className == UserAwareWebViewFragment::class.java.name) {
                    return UserAwareWebViewFragment(
                        onPageTitleReceived = { binding.toolbar.title = it },
                        onReadyWebView = {
                            it.settings.javaScriptEnabled = true
                            CookieManager.getInstance().setAcceptThirdPartyCookies(it, true)
                            it.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                                binding.appBarLayout.setLifted(scrollY > 0)
                            }
                        },
                        onNetworkError = {
                            systemAlertDialog {
                                message(StringIds.base_network_exception_common)
                                positiveButton {
                                    text(StringIds.base_confirm)
                                }
                                onDismiss {
                                    finish()
                                }
                            }.show()
                        },
                    ).apply {
                        // Loading starts as soon as the fragment is instantiated, using the URL
                        // captured in onCreate.
                        load(targetUrl, hasTitleBar = true)
                    }
                }

                return super.instantiate(classLoader, className)
            }
        }

        super.onCreate(savedInstanceState)

        // Content draws behind the system bars, and the insets listener in initView adds the
        // padding back.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContentView(binding.root)

        initView()
    }

    private fun initView() {
        binding.toolbar.title = getString(if (isTPoint) StringIds.home_tpoint else StringIds.home_tpoint_gift_title)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // EDGE TO EDGE
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemInsets = insets.getSystemBarAndImeInsets()
            // The top inset goes to the app bar so its background reaches under the status bar,
            // while the bottom inset pads the root.
            binding.appBarLayout.updatePadding(top = systemInsets.top)
            v.updatePadding(bottom = systemInsets.bottom)
            insets
        }

        window.navigationBarColor = ResourcesCompat.getColor(resources, ColorResources.primary2, null)
        binding.appBarLayout.setLiftable(true)
        // The app bar starts flat, and the scroll listener set in onReadyWebView lifts it once
        // scrollY is above zero.
        binding.appBarLayout.setLifted(false)
    }

    private fun Uri.buildTPointMallUrl(): String {
        // Stage comes from the component's own scope if it has one, else from the root scope
        val owner: Any = this@TPointActivity
        // Looks up ServerUrls with no qualifier and no parameters, from the activity's own scope
        // when it has one and otherwise from the root scope.
        val stage: ServerUrls = (if (owner is KoinScopeComponent) owner.scope else getKoin().scopeRegistry.rootScope).get(ServerUrls::class, null, null)
        val builder = stage.tPointMallBaseUrl.toUri().buildUpon()
        // The tab parameter becomes the path segment, defaulting to card, and is then left out of
        // the copied query. For example, ?tab=gift&x=1&x=2 gives the mall base URL plus
        // /gift?x=1&x=2.
        builder.appendEncodedPath(getQueryParameter("tab") ?: "card")
        for (key in queryParameterNames) {
            if (key != "tab") {
                // Every value of a repeated key is kept, in its original order.
                for (value in getQueryParameters(key)) {
                    builder.appendQueryParameter(key, value)
                }
            }
        }
        return builder.build().toString()
    }

    private fun Uri.buildTPointWebUrl(): String {
        // Stage comes from the component's own scope if it has one, else from the root scope
        val owner: Any = this@TPointActivity
        val stage: ServerUrls = (if (owner is KoinScopeComponent) owner.scope else getKoin().scopeRegistry.rootScope).get(ServerUrls::class, null, null)
        val builder = stage.tPointWebUrl.toUri().buildUpon()
        // Drops the leading slash and appends the rest, so /history/list appends history/list. A
        // missing path, an empty path or a lone slash appends nothing.
        this.path?.let { if (it.isNotEmpty()) it.substring(1) else it }?.takeIf(String::isNotEmpty)?.let { builder.appendEncodedPath(it) }
        // Only code and filter are forwarded, each with its first value, and every other query
        // parameter is dropped.
        listOf("code", "filter").forEach { key ->
            getQueryParameter(key)?.let { value ->
                builder.appendQueryParameter(key, value)
            }
        }
        return builder.build().toString()
    }
}
