package app.compose.webview

import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Shows a raw HTML string in a WebView that is created once, inside the AndroidView factory.
 */
@Composable
fun SimpleHtmlDataWebViewSection(htmlData: String, modifier: Modifier = Modifier) {
	AndroidView(factory = { context ->
		WebView(context).apply {
			// A wide viewport together with overview mode fits the page width to the view.
			settings.useWideViewPort = true
			settings.loadWithOverviewMode = true
			settings.domStorageEnabled = true
			isVerticalScrollBarEnabled = false
			// A null base URL and a null history URL are passed, and the HTML is loaded as UTF-8.
			loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null)
		}
	}, modifier = modifier)
}
