/*
 * Runs an identity verification web page inside a WebView and returns its outcome to the caller.
 * Callers build the launching intent with getIntent, which stores the verification arguments in
 * its extras. onCreate sets up the page clients, cookies and a back handler, then starts the page
 * load. The outcome comes either from the web view client callback or from a back press. Both
 * paths end in finishWithResult.
 */
package com.kakao.t.platformcore.presenter.verification

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import base.ui.BaseActivity
import app.webview.ActivityChromeClient
import com.airbnb.mvrx.MavericksView
import app.identity.IdentityVerificationArgs
import app.identity.VerificationResult
import app.config.ServerUrls
import app.norlario.setupCookies
import app.binding.IdentityVerificationBinding
import app.util.putMavericksArgs
import app.webview2.AdditionalHeaderProvider
import app.koin.KoinHost
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.launch
import okhttp3.Request
import org.koin.android.ext.android.inject
import app.webview3.PayWebViewClient

class IdentityVerificationActivity : BaseActivity(), MavericksView, KoinHost {

    private val binding by lazy {
        IdentityVerificationBinding.inflate(layoutInflater)
    }

    private val httpClient by inject<AdditionalHeaderProvider>()
    private val config by inject<ServerUrls>()

    /**
     * Enabled from creation, so a back press never goes back within the page history; it always
     * ends the flow as Canceled.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finishWithResult(VerificationResult.Canceled)
        }
    }

    /**
     * Cancellation also uses RESULT_OK, so callers must read the "data" extra rather than the
     * result code to tell outcomes apart.
     */
    private fun finishWithResult(result: VerificationResult) {
        setResult(RESULT_OK, Intent().apply {
            putExtra("data", result)
        })
        finish()
    }

    private fun loadVerificationPage() {
        // Runs in lifecycleScope, so a load still pending when the activity is destroyed is
        // cancelled.
        lifecycleScope.launch {
            val url =
                Uri.parse(config.identityVerificationWebUrl)
                    .buildUpon()
                    .appendQueryParameter("app", "exampleapp")
                    .appendQueryParameter("type", args.identityType.value)
                    .appendQueryParameter("purpose", args.purpose)
                    .appendQueryParameter("redirect_success_url", "webview://success")
                    .appendQueryParameter("redirect_fail_url", "webview://failure")
                    .appendQueryParameter("redirect_cancel_url", "webview://close")
                    .toString()

            val request = Request.Builder().url(url).build()
            // The header map is handed to the provider together with the request, and whatever it
            // returns is sent as the headers of the page load.
            val header =
                httpClient.create(request, mapOf("X-Unicorn-NativeTitleBar" to "false"))

            binding.webView.loadUrl(url, header)
        }
    }

    private fun createWebChromeClient(): WebChromeClient {
        // True only when the activity title is neither null nor empty.
        val hasTitle = !title.isNullOrEmpty()
        return ActivityChromeClient(this, hasTitle)
    }

    /**
     * The client reports a VerificationResult through this callback, which ends the activity with
     * that result.
     */
    private fun createWebViewClient(): WebViewClient = PayWebViewClient(this) {
        finishWithResult(it)
    }

    // Reads the Mavericks arguments passed through the launching intent
    private val args: IdentityVerificationArgs by ReadOnlyProperty<AppCompatActivity, IdentityVerificationArgs> { thisRef, _ ->
        val extras = thisRef.intent?.extras
            ?: throw IllegalArgumentException("There are no intent!")
        // The class loader is set so the stored arguments object can be unmarshalled from the
        // bundle.
        extras.classLoader = IdentityVerificationArgs::class.java.classLoader
        // Missing extras or a missing key throws IllegalArgumentException on first access, which
        // happens inside the load coroutine.
        val arg = extras.get("mavericks:arg")
            ?: throw IllegalArgumentException("MvRx arguments not found at key _root_ide_package_.com.airbnb.mvrx.Mavericks.KEY_ARG!")
        // Any other stored type makes this cast throw ClassCastException.
        arg as IdentityVerificationArgs
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.webView.apply {
            setContentView(binding.root)

            webChromeClient = createWebChromeClient()
            webViewClient = createWebViewClient()
            settings.setSupportMultipleWindows(true)

            // Cookies are set up before loadVerificationPage, so the first request can carry them.
            setupCookies(this@IdentityVerificationActivity, config)
        }

        onBackPressedDispatcher.addCallback(backCallback)
        loadVerificationPage()
    }

    override fun onDestroy() {
        // The chrome client is cleared before destruction, so the WebView holds no further
        // reference to it.
        binding.webView.webChromeClient = null
        super.onDestroy()
    }

    /**
     * The screen is driven entirely by the web page.
     */
    override fun invalidate() {
        // Nothing to render from Mavericks state
    }

    companion object {
        fun getIntent(
            context: Context,
            identityVerificationArgs: IdentityVerificationArgs
        ): Intent {
            return Intent(context, IdentityVerificationActivity::class.java).apply {
                // The args property later reads these arguments back from the intent extras.
                putMavericksArgs(identityVerificationArgs)
            }
        }
    }
}
