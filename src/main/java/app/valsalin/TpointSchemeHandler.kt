/*
 * Opens a URL from the tpoint scheme in a separate web view activity and, when that activity
 * returns, calls a page-supplied JavaScript function by name. The pending callback name is the
 * shared state: processScheme sets it, the result handler consumes and clears it, and
 * onSaveInstanceState with onCreate carries it across recreation. onCreate must run first so the
 * launcher exists.
 */
package app.valsalin

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import com.kakao.pay.library.userawarewebview.view.SchemeHandler
import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.identity.DismissAction
import app.identity.IntentFactory

internal class TpointSchemeHandler : SchemeHandler {
    override val host: String = "tpoint"

    /**
     * Name of the page function to call once the launched screen returns; null means nothing to
     * call.
     */
    private var callback: String? = null
    private lateinit var showTpointActivity: ActivityResultLauncher<Intent>

    override fun onCreate(fragment: UserAwareWebViewFragment, savedInstanceState: Bundle?) {
        callback = savedInstanceState?.getString(EXTRA_CALLBACK)
        showTpointActivity = fragment.registerForActivityResult(StartActivityForResult()) { result ->
            callback?.let {
                // For callback=done this evaluates done() with no arguments; the result code and
                // data are not used.
                fragment.evaluateSafely("$it()", null)
            }
            callback = null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(EXTRA_CALLBACK, callback)
    }

    override suspend fun processScheme(uri: Uri, fragment: UserAwareWebViewFragment, webView: WebView) {
        // Only action=open is handled; any other action does nothing.
        when (uri.getQueryParameter("action")) {
            "open" -> {
                // Without a url nothing launches and callback keeps its previous value.
                val url = uri.getQueryParameter("url") ?: return
                callback = uri.getQueryParameter("callback")

                fragment.activity?.let {
                    showTpointActivity.launch(
                        IntentFactory.userawareWebview(
                            context = it,
                            toolbarStatus = DismissAction.GONE,
                            url = url,
                        )
                    )
                }
            }
        }
    }

    companion object {
        private const val EXTRA_CALLBACK = "tpoint_callback"
    }
}
