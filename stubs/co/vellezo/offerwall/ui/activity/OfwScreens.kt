/*
 * Stand-in for the offerwall SDK's web screens (co.vellezo.offerwall.ui.activity; outside code no
 * registry serves): the ad's web page and the support page, which the app's module config names.
 * OfwDetailWebViewActivity stands nowhere in the tree (the tree's OfwSupportActivity builds).
 * The tree's OfwListActivity, OfwDetailActivity and OfwSupportActivity build; only the web view
 * screen stays here.
 */
package co.vellezo.offerwall.ui.activity

import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * The ad's web page: a web view as its content, and the title label a subclass's toolbar sets
 * (the app's DorraDexDetailWebActivity). It loads the "url" extra when there is one.
 */
open class OfwDetailWebViewActivity : AppCompatActivity() {
    lateinit var webView: WebView
    lateinit var titleLabel: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = WebView(this)
        titleLabel = TextView(this)
        setContentView(webView)
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }
}
