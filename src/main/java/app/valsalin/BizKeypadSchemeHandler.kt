/*
 * Handles the bizkeypad scheme by launching the keypad activity and reporting its outcome back to
 * the web page. processScheme only starts the launcher. The result arrives later through the
 * callback registered in onCreate, which calls a page function.
 */
package app.valsalin

import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import app.navigation.JalveZaContract
import com.kakao.pay.library.userawarewebview.view.SchemeHandler
import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment
import androidx.activity.result.ActivityResultLauncher

class BizKeypadSchemeHandler : SchemeHandler {

    override val host = "bizkeypad"
    private lateinit var jalveZa: ActivityResultLauncher<Unit>

    /**
     * The launcher must be registered here, while the fragment is being created. Calling
     * processScheme before onCreate throws, because jalveZa is lateinit.
     */
    override fun onCreate(fragment: UserAwareWebViewFragment, savedInstanceState: Bundle?) {
        jalveZa = fragment.registerForActivityResult(JalveZaContract()) {
            evaluateKeypadResult(fragment, it)
        }
    }

    private fun evaluateKeypadResult(fragment: UserAwareWebViewFragment, result: String?) {
        // Only null counts as canceled. Any non-null string is reported as success, and the string
        // itself is never sent to the page.
        val resultStr = if (result == null) "canceled" else "success"
        fragment.evaluateSafely("onResultBizKeypad('${resultStr}');")
    }

    override suspend fun processScheme(
        uri: Uri,
        fragment: UserAwareWebViewFragment,
        webView: WebView
    ) {
        jalveZa.launch(Unit)
    }

}
