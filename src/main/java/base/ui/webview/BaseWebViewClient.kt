package base.ui.webview

import android.content.Context
import android.webkit.WebViewClient

/** WebViewClient of the older screens' web pages; keeps the context the page opens other screens with. */
open class BaseWebViewClient(protected val context: Context) : WebViewClient()
