/*
 * Launches the native debt collection screen when the page calls the debt scheme. onCreate
 * registers a launcher for DebtCollectContract, and processScheme fills its extra from the
 * product, callId and debtId query parameters. The returned result is received, but nothing is
 * sent back to the page.
 */
package app.valsalin

import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import app.navigation.DebtCollectContract
import com.kakao.pay.library.userawarewebview.view.SchemeHandler
import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment

class DebtSchemeHandler : SchemeHandler {

    override val host: String = "debt"

    private lateinit var collectDebt: ActivityResultLauncher<DebtCollectContract.DebtCollectExtra>

    override fun canHandleScheme(uri: Uri): Boolean = super.canHandleScheme(uri)

    override fun onCreate(fragment: UserAwareWebViewFragment, savedInstanceState: Bundle?) {
        // Registration happens in onCreate so the launcher exists before processScheme runs,
        // because launching earlier would read the unset lateinit property.
        collectDebt = fragment.registerForActivityResult(DebtCollectContract()) { onDebtResult(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) = super.onSaveInstanceState(outState)

    override suspend fun processScheme(uri: Uri, fragment: UserAwareWebViewFragment, webView: WebView) {
        // All three parameters are required, and the first one found missing ends the call without
        // launching anything.
        val product = uri.getQueryParameter("product") ?: return
        val callId = uri.getQueryParameter("callId") ?: return
        val debtId = uri.getQueryParameter("debtId") ?: return
        collectDebt.launch(
            DebtCollectContract.DebtCollectExtra(
                productCode = product,
                callId = callId,
                debtId = debtId
            )
        )
    }

    private fun onDebtResult(result: DebtCollectContract.DebtCollectResult?) {
        // do nothing
    }
}
