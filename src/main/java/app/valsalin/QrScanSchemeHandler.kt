/*
 * Opens the QR scanner activity for the qrscan scheme and returns what it read to the page by
 * calling qrScanValue in JavaScript. onCreate registers a StartActivityForResult launcher,
 * processScheme starts CommonQRActivity with it, and the companion's onQrScanResult decodes the
 * returned QrResult.
 */
package app.valsalin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import com.kakao.t.library.qr.CommonQRActivity
import com.kakao.t.library.qr.CommonQRActivity.QrResult
import com.kakao.pay.library.userawarewebview.view.SchemeHandler
import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment
import org.json.JSONObject

class QrScanSchemeHandler : SchemeHandler {

    override val host: String = "qrscan"

    private lateinit var showQRActivity: ActivityResultLauncher<Intent>

    override fun canHandleScheme(uri: Uri): Boolean = super.canHandleScheme(uri)

    override fun onCreate(fragment: UserAwareWebViewFragment, savedInstanceState: Bundle?) {
        // The fragment is captured in the callback so the companion function knows which page to
        // evaluate the script on.
        showQRActivity = fragment.registerForActivityResult(StartActivityForResult()) { onQrScanResult(fragment, it) }
    }

    override fun onSaveInstanceState(outState: Bundle) = super.onSaveInstanceState(outState)

    override suspend fun processScheme(uri: Uri, fragment: UserAwareWebViewFragment, webView: WebView) {
        showQRActivity.launch(Intent(fragment.requireContext(), CommonQRActivity::class.java))
    }

    companion object {
        private fun onQrScanResult(fragment: UserAwareWebViewFragment, result: ActivityResult) {
            val scanResult = when (result.resultCode) {
                // A non-OK result code, a missing extra, or an extra of another type all end here
                // with no call to the page.
                Activity.RESULT_OK -> result.data?.getSerializableExtra("extraDataQRResult") as? QrResult ?: return
                else -> return
            }
            // Pairs the status literal with the argument, and Cancelled yields null, which format
            // prints as the literal null.
            val message = when (scanResult) {
                // The scanned URL is escaped so it stays a single JavaScript string literal
                is QrResult.Success -> "'QR_RECOGNIZED'" to JSONObject.quote("${scanResult.url}")
                is QrResult.Cancelled -> "'DIRECT_INPUT'" to null
            }
            // For example, a scanned url ABC gives qrScanValue('QR_RECOGNIZED',"ABC"); and a
            // cancel gives qrScanValue('DIRECT_INPUT',null);.
            fragment.evaluateSafely("qrScanValue(%s,%s);".format(message.first, message.second))
        }
    }
}
