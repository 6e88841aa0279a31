/*
 * Hosts the account-withdrawal web page in an embedded web view whose fragment is built by a
 * custom factory installed before the activity is created. That factory wires the page title into
 * the toolbar, enables JavaScript and third-party cookies, and lifts the app bar when the page
 * scrolls. Two custom URLs are intercepted: a restart request logs the user out and opens the
 * login screen as a new task, and a refund link is resolved through the deep-link handler into
 * activities to start. The page URL carries a "lang" query parameter taken from the first locale.
 */
package com.kakao.t.presentation.withdrawal

import app.home2.LogoutUseCase
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.lifecycleScope
import base.ui.BaseActivity
import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment
import com.kakao.t.presentation.login.LoginActivity
import app.util.ApplicationScope
import app.databinding3.ActivityWithdrawalBinding
import deeplink2.DeepLinkHandler
import app.koin4.KoinAware
import org.koin.core.component.get
import app.dialog.systemAlertDialog
import app.endpoint.UrlConfig
import app.error.getDefaultMessage
import org.koin.core.component.inject
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import app.resources8.StringIds
import app.network.headers2.getLocales
import app.ui.util.getSystemBarAndImeInsets
import app.ui.util.startActivitiesCompat
import app.ui.util.toast

class WithdrawalActivity : BaseActivity(), KoinAware {

    /**
     * Both patterns are anchored with ^ and $ and used with matches, so only the exact URL is
     * intercepted; extra query parameters or a trailing slash fall through to the web view.
     */
    companion object {
        // 앱 재시작 요청 -> 로그아웃
        private val restartAppRegex = Regex("^webview://restart_app$")

        // TPOINT 환급내역 가기
        private val tpointRefundRegex = Regex("^kakaot://launch\\?page=tpoint&tab=refund$")
    }

    private val binding by lazy { ActivityWithdrawalBinding.inflate(layoutInflater) }
    private val withdrawUseCase: LogoutUseCase by inject()

    private val intentProvider: DeepLinkHandler by inject()

    /**
     * Resolved on first use, which is when the fragment loads its URL; first() throws if the
     * locale list is empty.
     */
    private val language: String by lazy {
        getLocales().first().formatForWebUrl()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The factory must be set before super.onCreate, because fragments restored from saved
        // state are recreated there and would otherwise bypass this constructor.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                return when (className) {
                    UserAwareWebViewFragment::class.java.name -> {
                        UserAwareWebViewFragment(
                            onPageTitleReceived = {
                                binding.title.text = it
                                binding.title.contentDescription = "$it, 제목"
                            },
                            onReadyWebView = {
                                it.settings.javaScriptEnabled = true
                                CookieManager.getInstance().setAcceptThirdPartyCookies(it, true)

                                it.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                                    binding.appBarLayout.isLifted = scrollY > 0
                                }
                            },
                            customUrlLoader = { _, uri ->
                                val url = uri.toString()
                                if (restartAppRegex.matches(url)) {
                                    // Launched in ApplicationScope rather than lifecycleScope, and
                                    // the login screen starts only after the logout call returns;
                                    // the flags replace the whole task so this activity is not
                                    // left behind.
                                    ApplicationScope.launch {
                                        withdrawUseCase(true)
                                        startActivity(
                                            Intent(
                                                this@WithdrawalActivity,
                                                LoginActivity::class.java,
                                            ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK),
                                        )
                                    }
                                    // True is returned as soon as the work is launched, not when
                                    // it finishes; any other URL returns false.
                                    true
                                } else if (tpointRefundRegex.matches(url)) {
                                    lifecycleScope.launch {
                                        // 취소는 그대로 전파하고 나머지 오류만 결과로 받음
                                        val result = try {
                                            Result.success(intentProvider.getIntents(this@WithdrawalActivity, url, false))
                                        } catch (e: CancellationException) {
                                            throw e
                                        } catch (e: Throwable) {
                                            Result.failure(e)
                                        }
                                        // On success the resolved intents are started and this
                                        // screen closes; on failure it stays open and only shows a
                                        // toast.
                                        result.onSuccess {
                                            startActivitiesCompat(it)
                                            finish()
                                        }.onFailure {
                                            toast(it.getDefaultMessage(this@WithdrawalActivity))
                                        }
                                    }
                                    true
                                } else {
                                    false
                                }
                            },
                            onNetworkError = {
                                systemAlertDialog {
                                    message(StringIds.base_network_exception_common)
                                    positiveButton { text(StringIds.base_confirm) }
                                    // Runs however the dialog is dismissed, so leaving the alert
                                    // always closes the screen.
                                    onDismiss { finish() }
                                }.show()
                            },
                        ).apply {
                            // The fragment is told to load its URL at construction, so a recreated
                            // fragment loads the page again.
                            load(getWithdrawalUrl(), hasTitleBar = true)
                        }
                    }
                    else -> super.instantiate(classLoader, className)
                }
            }
        }

        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        initView()
    }

    private fun initView() {
        // Initial title until the page reports its own title through onPageTitleReceived.
        binding.title.text = getString(StringIds.home_deregister_leave)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.toolbar.navigationContentDescription = "뒤로가기"

        ViewCompat.setOnApplyWindowInsetsListener(binding.activityRoot) { v: View, windowInsets: WindowInsetsCompat ->
            val insets = windowInsets.getSystemBarAndImeInsets()
            // Only top and bottom padding are applied; the insets are returned unconsumed so child
            // views still receive them.
            v.updatePadding(top = insets.top, bottom = insets.bottom)
            windowInsets
        }
        // Starts unlifted; the web view scroll listener lifts the bar whenever scrollY is above
        // zero.
        binding.appBarLayout.setLiftable(true)
        binding.appBarLayout.isLifted = false
    }

    private fun getWithdrawalUrl(): String {
        // Builder appends the parameter after any existing query, e.g. a base URL with "?a=1"
        // becomes "?a=1&lang=ko-KR" for a Korean locale.
        return Uri.parse((this as KoinAware).get<UrlConfig>().withdrawalWebUrl)
            .buildUpon()
            .appendQueryParameter("lang", language)
            .build()
            .toString()
    }

    // 국가 코드가 있으면 "언어-국가", 없으면 언어만
    private fun Locale.formatForWebUrl(): String {
        // Inside this extension, language and country are the Locale's own properties, not the
        // activity's lazy language field; Locale "ko_KR" gives "ko-KR", while a locale with an
        // empty country gives just "en".
        return if (country.isNotEmpty()) "$language-$country" else language
    }
}
