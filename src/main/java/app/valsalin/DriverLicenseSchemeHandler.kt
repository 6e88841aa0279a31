/*
 * Starts the native driver license registration flow for the register_driver_license scheme. It
 * passes the page's product parameter to IdCardRegisterContract through a launcher registered in
 * onCreate, and the Boolean result is received but not acted on.
 */
package app.valsalin

import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import app.navigation.IdCardRegisterContract
import com.kakao.pay.library.userawarewebview.view.SchemeHandler
import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment

class DriverLicenseSchemeHandler: SchemeHandler {
    private lateinit var launchDriverLicenseOcr: ActivityResultLauncher<String>

    override fun canHandleScheme(uri: Uri): Boolean = super.canHandleScheme(uri)

    override fun onCreate(fragment: UserAwareWebViewFragment, savedInstanceState: Bundle?) {
        super.onCreate(fragment, savedInstanceState)
        // This is registered after the base onCreate and before any processScheme, which reads
        // this lateinit launcher.
        launchDriverLicenseOcr = fragment.registerForActivityResult(IdCardRegisterContract()) { onDriverLicenseResult(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) = super.onSaveInstanceState(outState)

    override val host: String = "register_driver_license"

    override suspend fun processScheme(uri: Uri, fragment: UserAwareWebViewFragment, webView: WebView) {
        // A missing product is passed as an empty string instead of ending the call, unlike the
        // deep link handlers.
        launchDriverLicenseOcr.launch(uri.getQueryParameter("product") ?: "")
    }

    private fun onDriverLicenseResult(result: Boolean) {

    }
}
