/*
 * Shows a withdrawal web page inside a UserAwareWebViewFragment and reacts to the app-scheme links
 * that page opens. onCreate sets the content view, sets up the toolbar and insets, then loads a
 * URL built from UrlConfig plus a lang query. onAttachFragment stores the fragment in uaWebView
 * and registers the web view setup, title and link interception callbacks. loadWebPage uses a safe
 * call, so nothing loads while uaWebView is still null. The restart, deposit and refund links lead
 * to clearing data and going to login, waiting on a deposit result, or closing the activity.
 */
package com.kakao.t.presentation.view.activity

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.CookieManager
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import base.ui.BaseActivity
import app.endpoint.UrlConfig
import app.dialog.systemAlertDialog
import app.koin.KoinHost
import com.kakao.t.common.ui.navigation.NavigationEvent
import com.kakao.t.common.ui.navigation.NavigationResult
import com.kakao.t.common.ui.navigation.Navigator
import com.kakao.t.databinding.ActivityWithdrawalBinding
import com.kakao.t.di.component.AppComponents
import com.kakao.t.library.userawarewebview.view.UserAwareWebViewFragment
import com.kakao.taxi.R
import app.network.headers2.getLocales
import java.util.Locale
import org.koin.core.component.get
import org.koin.core.component.inject

class WithdrawalActivity : BaseActivity(), KoinHost {
    private val binding: ActivityWithdrawalBinding by lazy { ActivityWithdrawalBinding.inflate(layoutInflater) }
    private val navigator: Navigator by lazy { Navigator(this) }

    /**
     * Uses the first locale from getLocales, so Korean in Korea gives "ko-KR". Lazy, so it is
     * worked out once per activity.
     */
    private val languageTag: String by lazy { getLocales().first().languageTag }
    private var uaWebView: UserAwareWebViewFragment? = null

    /**
     * Built again on every read. Any query already in the configured URL is kept and lang is added
     * after it, e.g. "...?lang=ko-KR".
     */
    private val withdrawalPageUrl: String
        get() = Uri.parse(get<UrlConfig>().withdrawalWebUrl)
            .buildUpon()
            .appendQueryParameter("lang", languageTag)
            .build()
            .toString()

    private fun loadWebPage() {
        val url = withdrawalPageUrl
        // Passes the toolbar's visibility along with the URL. The trailing lambda shows the common
        // network error dialog, and dismissing that dialog closes the activity.
        uaWebView?.loadUrl(url, binding.toolbar.isVisible) {
            systemAlertDialog {
                message(R.string.base_network_exception_common)
                positiveButton {
                    text(R.string.base_confirm)
                }

                onDismiss {
                    finish()
                }
            }.show()
        }
    }

    private fun initView() {
        with(binding.toolbar) {
            title = getString(R.string.home_deregister_leave)
            setNavigationOnClickListener { finish() }
        }

        // 시스템 바 영역만큼 상하 패딩을 준다.
        ViewCompat.setOnApplyWindowInsetsListener(binding.activityRoot) { v, insets ->
            v.setPadding(v.paddingLeft, insets.systemWindowInsetTop, v.paddingRight, insets.systemWindowInsetBottom)
            insets
        }

        // Matches the API 23 check below, where View.setOnScrollChangeListener is what later
        // toggles isLifted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            with(binding.appBarLayout) {
                setLiftable(true)
                isLifted = false
            }
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (fragment is UserAwareWebViewFragment) {
            uaWebView = fragment
            fragment.setOnReadyWebView {
                it.settings.javaScriptEnabled = true
                CookieManager.getInstance().setAcceptThirdPartyCookies(it, true)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The app bar is lifted whenever the page is scrolled below the top. At
                    // scrollY 0 it stays flat.
                    it.setOnScrollChangeListener { _, _, scrollY: Int, _, _ ->
                        binding.appBarLayout.isLifted = scrollY > 0
                    }
                }
            }

            fragment.setOnPageTitleReceived {
                binding.toolbar.title = it
            }

            // Returns true for the restart and deposit links and false for the refund link and any
            // other URL.
            fragment.setShouldOverrideUrlLoadingInterceptor { webView, url ->
                when {
                    RESTART_APP_REGEX.matches(url) -> {
                        // User data is cleared before going to the login screen.
                        AppComponents.Subcomponents.postLoginComponent.clearUserDataTask.execute()
                        navigator.navigateTo(NavigationEvent.LoginDestination)
                    }

                    DEPOSIT_REGEX.matches(url) -> {
                        navigator.getResultFrom(NavigationResult.DepositResultRequest)
                            .subscribe {
                                // 충전 화면의 결과와 관계없이 화면을 닫는다.
                                webView.stopLoading()
                                finish()
                            }.bind()
                    }

                    // The activity finishes, but false is still returned for this link.
                    TPOINT_REFUND_REGEX.matches(url) -> {
                        finish()
                        return@setShouldOverrideUrlLoadingInterceptor false
                    }

                    else -> return@setShouldOverrideUrlLoadingInterceptor false
                }
                return@setShouldOverrideUrlLoadingInterceptor true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        initView()

        loadWebPage()
    }

    /**
     * An empty country gives the bare language, e.g. "en".
     */
    private val Locale.languageTag: String
        get() = if (country.isNotEmpty()) "${language}-$country" else language

    companion object {
        /**
         * The patterns are anchored at both ends, so only exact URLs match. A deposit link with
         * any extra parameter falls through to the else branch.
         */
        private val RESTART_APP_REGEX = "^webview://restart_app$".toRegex()
        private val DEPOSIT_REGEX = "^kakaot://launch\\?page=deposit$".toRegex()
        private val TPOINT_REFUND_REGEX = "^kakaot://launch\\?page=tpoint&tab=refund$".toRegex()
    }
}
