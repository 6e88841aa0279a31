/*
 * Shows a UserAwareWebViewFragment under a toolbar, with the page, title and dismiss style taken
 * from the launching intent. initConfig maps the deep-link hosts notice, biz_notice, account and
 * unpaid to server URLs, and otherwise reads the url, toolbarTitle, toolbarStatus and containCarId
 * extras. onCreate installs a FragmentFactory before super.onCreate, so the fragment manager
 * builds the web fragment with this activity's callbacks and first URL. It then applies insets and
 * the toolbar, and finishes when no first URL exists. Subclasses can override initConfig,
 * checkWebViewUrl and webViewInitializer.
 */
package com.kakao.t.library.userawarewebview

import android.os.Bundle
import android.webkit.WebView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.config.ServerUrls
import app.dialog.systemAlertDialog
import app.identity.DismissAction
import app.identity.buildUri
import app.koin.KoinHost
import app.resources8.ColorResources
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.util.getSystemBarAndImeInsets
import app.ui.webview.UserAwareWebViewActivityBinding
import com.kakao.taxi.R
import app.webview2.UserAwareWebViewConfig
import base.ui.BaseActivity
import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment
import org.koin.android.ext.android.inject

open class UserAwareWebViewActivity : BaseActivity(), KoinHost {

    private val binding: UserAwareWebViewActivityBinding by lazy {
        UserAwareWebViewActivityBinding.inflate(layoutInflater)
    }

    /**
     * Built once, on first access (the URL read at the start of onCreate), from whatever
     * initConfig returns.
     */
    protected val config: UserAwareWebViewConfig by lazy {
        initConfig()
    }

    private val urlProvider: ServerUrls by inject()

    protected val webViewFragment: UserAwareWebViewFragment by lazy {
        // Valid only after setContentView has inflated the layout; the cast throws if no
        // UserAwareWebViewFragment holds that id.
        supportFragmentManager.findFragmentById(R.id.web_view_fragment) as UserAwareWebViewFragment
    }
    /**
     * No-op by default; it is passed to the fragment as onReadyWebView, so subclasses can
     * configure the WebView.
     */
    protected open val webViewInitializer: (WebView) -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reading the URL here forces config to resolve from the intent before the factory below
        // captures it.
        val url = config.firstPageUrl
        supportFragmentManager.fragmentFactory =
            object : FragmentFactory() {
                override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                    // Only the web fragment gets the custom constructor; every other class goes to
                    // the default reflective instantiation.
                    return if (className == UserAwareWebViewFragment::class.java.name) {
                        UserAwareWebViewFragment(
                            onPageTitleReceived = { title ->
                                if (config.toolbarTitle == null) {
                                    binding.toolbar.title = title
                                }
                            },
                            onNetworkError = {
                                systemAlertDialog(context = this@UserAwareWebViewActivity) {
                                    message(StringIds.base_network_exception_common)
                                    positiveButton {
                                        text(StringIds.base_confirm)
                                    }
                                    onDismiss {
                                        // Dismissing the network error dialog, by the button or
                                        // otherwise, closes the whole activity.
                                        finish()
                                    }
                                }.show()
                            },
                            onReadyWebView = webViewInitializer,
                        ).apply {
                            // The first load is queued on the new fragment; hasTitleBar is true
                            // only when a fixed toolbar title was configured.
                            load(
                                url = url,
                                hasTitleBar = config.toolbarTitle != null,
                                shouldContainSelectedCarId = config.shouldContainCarId,
                            )
                        }
                    } else {
                        super.instantiate(classLoader, className)
                    }
                }
            }
        // The factory must already be in place here, because fragment state restoration happens
        // inside super.onCreate.
        super.onCreate(savedInstanceState)
        // If the activity is already finishing after super.onCreate, layout and toolbar setup are
        // skipped.
        if (isFinishing) return

        setContentView(binding.root)
        window.navigationBarColor = ResourcesCompat.getColor(resources, ColorResources.primary2, null)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val insets = windowInsets.getSystemBarAndImeInsets()
            // Pads the root by system bar and IME insets, top and bottom only. The insets are
            // returned unconsumed, so child views still receive them.
            v.updatePadding(
                top = insets.top,
                bottom = insets.bottom,
            )
            windowInsets
        }

        setupToolbar()

        checkWebViewUrl()
    }

    private fun setupToolbar() {
        config.toolbarTitle?.let { title ->
            binding.toolbar.title = title
        }
        // BACK_BUTTON keeps the toolbar's default navigation icon. GONE hides the toolbar, and
        // CLOSE_BUTTON swaps in a close icon.
        when (config.toolbarStatus) {
            DismissAction.BACK_BUTTON -> {
                // 기본값 사용
            }

            DismissAction.GONE -> {
                binding.toolbar.isVisible = false
            }

            DismissAction.CLOSE_BUTTON -> {
                binding.toolbar.setNavigationIcon(DrawableResources.ic_24_close_black)
            }
        }
        // Set for every status, so a hidden toolbar that is shown again later still finishes on
        // tap.
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.toolbar.navigationContentDescription = "닫기"
    }

    /**
     * Hiding returns early and leaves the title and listener untouched. Showing resets the
     * listener to finish and changes the title only when one is given.
     */
    protected fun updateToolbar(isToolbarVisible: Boolean, title: String? = null) {
        binding.toolbar.isVisible = isToolbarVisible
        if (!isToolbarVisible) return

        binding.toolbar.setNavigationOnClickListener { finish() }
        title?.let {
            binding.toolbar.title = it
        }
    }

    open fun checkWebViewUrl() {
        // Only null ends the activity; an empty or blank URL passes through to the fragment.
        if (config.firstPageUrl == null) {
            finish()
        }
    }

    fun load(url: String, shouldContainSelectedCarId: Boolean = false) {
        // Unlike the first load, hasTitleBar here follows the toolbar's current visibility.
        webViewFragment.load(
            url = url,
            hasTitleBar = binding.toolbar.isVisible,
            shouldContainSelectedCarId = shouldContainSelectedCarId,
        )
    }

    protected open fun initConfig(): UserAwareWebViewConfig {
        val data = intent.data
        val host = data?.host
        if (data != null && host != null) {
            when (host) {
                "notice", "biz_notice" -> {
                    // Drops one leading slash: "/123" becomes "123". A null or blank path falls
                    // back to the list URL for the matching host.
                    val path = data.path?.let {
                        if (it.startsWith("/")) it.substring(1) else it
                    }
                    return UserAwareWebViewConfig(
                        firstPageUrl = when {
                            path.isNullOrBlank() -> when (host) {
                                "notice" -> urlProvider.noticeListUrl
                                else -> urlProvider.bizNoticeListUrl
                            }

                            else -> {
                                urlProvider.getNoticeDetailUrl(path, true)
                            }
                        },
                        toolbarTitle = null,
                        toolbarStatus = DismissAction.GONE,
                    )
                }

                "account" -> {
                    // "/settings" gives profileUrl + "/settings". A null path, or one that is
                    // blank after removing the slash, gives profileUrl alone.
                    val path = data.path?.removePrefix("/")?.takeIf { it.isNotBlank() }?.let {
                        urlProvider.profileUrl + "/" + it
                    } ?: urlProvider.profileUrl
                    return UserAwareWebViewConfig(
                        firstPageUrl = path,
                        toolbarTitle = null,
                        toolbarStatus = DismissAction.GONE
                    )
                }

                "unpaid" -> {
                    return UserAwareWebViewConfig(
                        firstPageUrl = buildUri(urlProvider.unpaidUrl) {
                            // Product code comes from the Mavericks argument extra, if any
                            val extras = intent.extras
                            val productCode = extras?.let {
                                // The class loader is set before reading the extra so the bundle
                                // can unparcel it. A missing or non-String value yields null, and
                                // no query parameter is added.
                                it.classLoader = String::class.java.classLoader
                                it.get("mavericks:arg") as? String
                            }
                            productCode?.let {
                                appendQueryParameter("productCode", it)
                            }
                        }.toString(),
                        toolbarTitle = null,
                        toolbarStatus = DismissAction.GONE,
                    )
                }
            }
        }
        // Used when there is no data URI, no host, or an unrecognised host. A missing or
        // non-DismissAction toolbarStatus falls back to BACK_BUTTON, and only this branch reads
        // containCarId.
        return UserAwareWebViewConfig(
            firstPageUrl = intent.getStringExtra("url"),
            toolbarTitle = intent.getStringExtra("toolbarTitle"),
            toolbarStatus = intent.getSerializableExtra("toolbarStatus") as? DismissAction
                ?: DismissAction.BACK_BUTTON,
            shouldContainCarId = intent.getBooleanExtra("containCarId", false),
        )
    }
}
