package co.vellezo.offerwall.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import offerwall.AdisonLayouts

/**
 * The SDK's help page: a web view that loads the "url" extra, with the SDK's loading indicator
 * laid over it while a page loads. Subclasses (OfwSupportActivity) decide how the indicator shows.
 */
open class HelpWebViewActivity : AppCompatActivity() {
    @JvmField
    protected var rootView: ViewGroup? = null

    @JvmField
    protected var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this)
        val web = WebView(this)
        web.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                setLoadingIndicator(true)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                setLoadingIndicator(false)
            }
        }
        root.addView(web, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        layoutInflater.inflate(AdisonLayouts.loading_indicator, root, true)
        setContentView(root)
        rootView = root
        webView = web
        setLoadingIndicator(false)
        intent.getStringExtra("url")?.let { web.loadUrl(it) }
    }

    /** Shows or hides the loading indicator; subclasses may animate it. */
    open fun setLoadingIndicator(active: Boolean) {
        rootView?.findViewById<View>(app.offerwall.ResIds.loading_indicator)?.visibility =
            if (active) View.VISIBLE else View.GONE
    }
}
