/*
 * Shows an identity verification web page and returns its outcome to the caller. A caller builds
 * the intent with getIntent, which stores the args under the Mavericks argument key. onCreate sets
 * up the web view clients, writes a language cookie for each configured domain, registers the back
 * handler and then loads the page. The page URL carries query parameters built from the args, and
 * the request headers come from the injected provider. Both a back press and the web view client's
 * callback end in finishWithResult, which always reports RESULT_OK with the outcome under "data".
 */
package com.kakao.t.platformcore.verification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import base.ui.BaseActivity
import app.binding.IdentityVerificationBinding
import com.airbnb.mvrx.MavericksView
import app.identity.IdentityVerificationArgs
import app.identity.VerificationResult
import app.config.ServerUrls
import app.webview2.AdditionalHeaderProvider
import kotlinx.coroutines.launch
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import app.util.putMavericksArgs
import okhttp3.Request
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import app.resources8.StringIds
import app.webview.ActivityChromeClient
import app.webview3.PayWebViewClient

class IdentityVerificationActivity : BaseActivity(), MavericksView, KoinComponent {
    private val binding: IdentityVerificationBinding by lazy {
        IdentityVerificationBinding.inflate(layoutInflater)
    }

    private val httpClient: AdditionalHeaderProvider by inject()

    private val verificationConfig: ServerUrls by inject()

    /**
     * Enabled from construction, so any back press ends the screen as Canceled instead of stepping
     * back through the web view's history.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finishWithResult(VerificationResult.Canceled)
        }
    }

    /**
     * The delegate re-reads the intent extras on every access and caches nothing, so reading this
     * before the activity has an intent throws.
     */
    private val args by ArgsDelegate()

    // Reads the Mavericks arguments passed in the launching intent's extras.
    private class ArgsDelegate : ReadOnlyProperty<AppCompatActivity, IdentityVerificationArgs> {
        override fun getValue(
            thisRef: AppCompatActivity,
            property: KProperty<*>,
        ): IdentityVerificationArgs {
            val extras = thisRef.intent?.extras
                ?: throw IllegalArgumentException("There are no intent!")
            // The class loader is set before the lookup so the extras can rebuild an
            // IdentityVerificationArgs instance.
            extras.classLoader = IdentityVerificationArgs::class.java.classLoader
            val args = extras.get("mavericks:arg")
                ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
            return args as IdentityVerificationArgs
        }
    }

    companion object {
        fun getIntent(context: Context, identityVerificationArgs: IdentityVerificationArgs): Intent {
            return Intent(context, IdentityVerificationActivity::class.java).apply {
                putMavericksArgs(identityVerificationArgs)
            }
        }
    }

    /**
     * The second argument is true only when the activity has a non-empty title.
     */
    private fun onCreateWebChromeClient() = ActivityChromeClient(this, !title.isNullOrEmpty())

    private fun onCreateWebViewClient() = PayWebViewClient(this) { verificationResult ->
        finishWithResult(verificationResult)
    }

    /**
     * Callers read the outcome from the "data" extra; a cancellation arrives as
     * VerificationResult.Canceled with RESULT_OK, not as RESULT_CANCELED.
     */
    private fun finishWithResult(result: VerificationResult) {
        val data = Intent()
        data.putExtra("data", result)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.webView.webChromeClient = onCreateWebChromeClient()
        binding.webView.webViewClient = onCreateWebViewClient()

        binding.webView.settings.setSupportMultipleWindows(true)

        // Runs before loadVerificationPage so the cookies are already stored when the first page
        // request is made.
        setLanguageCookies()

        onBackPressedDispatcher.addCallback(backPressCallback)

        loadVerificationPage()
    }

    private fun loadVerificationPage() {
        lifecycleScope.launch {
            val url = verificationConfig.identityVerificationWebUrl

            // A base URL gains app=kakaot, type set to the identity type's value and purpose set
            // to the args' purpose, each value URL-encoded by appendQueryParameter.
            val urlWithArgument = Uri.parse(url)
                .buildUpon()
                .appendQueryParameter("app", "kakaot")
                .appendQueryParameter("type", args.identityType.value)
                .appendQueryParameter("purpose", args.purpose)
                .toString()
            // This OkHttp request is never executed; it only gives the header provider the target
            // URL.
            val request: Request = Request.Builder().url(urlWithArgument).build()
            val headers: Map<String, String> = mapOf("X-Unicorn-NativeTitleBar" to "false")
            // The provider's returned map, not the local headers map, is what the web view sends
            // with the load.
            val httpHeaders: Map<String, String> = httpClient.create(request, headers)
            binding.webView.loadUrl(urlWithArgument, httpHeaders)
        }
    }

    private fun setLanguageCookies() {
        val cookieManager = CookieManager.getInstance()
        val language = getString(StringIds.t_current_resource_language)
        val languageCookie = "language=$language"

        // Sets one cookie per configured domain; an empty list sets none.
        verificationConfig.webViewCustomCookieDomain.forEach {
            cookieManager.setCookie(it, languageCookie)
        }
    }

    /**
     * No Mavericks state is rendered, so there is nothing to redraw.
     */
    override fun invalidate() = Unit

    override fun onDestroy() {
        // Detaches the chrome client, which was built with a reference to this activity, before
        // the activity is destroyed.
        binding.webView.webChromeClient = null
        super.onDestroy()
    }
}
