/*
 * Shows the URL from the launching intent's data in a WebView, with the optional "title" extra in
 * the toolbar. onCreate sets up edge-to-edge inset padding, the chrome and view clients,
 * multiple-window support and cookies before loading the page. Back first walks the WebView
 * history and closes the activity only when there is none.
 */
package base.ui

import android.app.Activity
import android.webkit.WebChromeClient
import android.view.View
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.config.ServerUrls
import app.norlario.setupCookies
import app.koin.KoinManager
import app.ui.util.getSystemBarAndImeInsets
import app.webview.ActivityChromeClient
import app.webview.IntentAwareWebViewClient
import ui.binding.WebViewActivityBinding
import android.os.Bundle

class WebViewActivity : BaseActivity() {
    private val binding by lazy { WebViewActivityBinding.inflate(layoutInflater) }
    private val cookieStore by KoinManager.getKoin().inject<ServerUrls>()

    private fun applySystemBarInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Both system bar and IME insets count, so bottom padding also lifts content above the
        // keyboard.
        val bars = insets.getSystemBarAndImeInsets()

        // Apply padding to avoid overlap with status bar and navigation bar
        view.setPadding(view.paddingLeft, bars.top, view.paddingRight, bars.bottom)
        // Only top and bottom padding are replaced; returning the insets unconsumed lets child
        // views still receive them.
        return insets
    }

    private fun closeOnNavigate(activity: Activity, view: View?) {
        activity.finish()
    }

    private fun createChromeClient(intentTitle: String?): WebChromeClient {
        // The second argument is true only when a non-empty title extra was passed.
        return ActivityChromeClient(this, !intentTitle.isNullOrEmpty())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::applySystemBarInsets)

        val intentTitle = intent.getStringExtra("title")
        // Without a data URI the activity finishes and onCreate returns before any WebView setup.
        val url = intent?.data?.toString() ?: return finish()

        // Handle navigation icon click to close activity
        binding.title.text = intentTitle
        binding.toolbar.setNavigationOnClickListener { view ->
            closeOnNavigate(
                activity = this,
                view = view,
            )
        }
        binding.webView.webChromeClient = createChromeClient(intentTitle)
        binding.webView.webViewClient = IntentAwareWebViewClient(this)
        binding.webView.settings.setSupportMultipleWindows(true)
        // Cookies are set before loadUrl so the first page request can carry them.
        setupCookies(this, cookieStore)
        binding.webView.loadUrl(url)

        onBackPressedDispatcher.addCallback(
            owner = this,
        ) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                finish()
            }
        }

    }

}
