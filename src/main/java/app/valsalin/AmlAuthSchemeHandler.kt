/*
 * Maps the aml_auth scheme host to a native screen launched through AmlAuthContract, then hands
 * the returned status back to the page as a script call. onCreate must register the launcher
 * before processScheme launches it.
 */
package app.valsalin

import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import com.kakao.pay.library.userawarewebview.view.SchemeHandler
import com.kakao.pay.library.userawarewebview.view.UserAwareWebViewFragment
import androidx.activity.result.ActivityResultLauncher
import app.navigation.AmlAuthContract

internal class AmlAuthSchemeHandler : SchemeHandler {
    override val host: String = "aml_auth"

    private lateinit var updateAmlInfo: ActivityResultLauncher<Boolean>
    override fun onCreate(fragment: UserAwareWebViewFragment, savedInstanceState: Bundle?) {
        updateAmlInfo = fragment.registerForActivityResult(AmlAuthContract()) { status ->
            when (status) {
                // A cancelled flow sends nothing back to the page.
                AmlAuthContract.AmlStatus.CANCEL -> {}

                else -> {
                    fragment.evaluateSafely("onResultAML('${status.name}');")
                }
            }
        }
    }

    override suspend fun processScheme(uri: Uri, fragment: UserAwareWebViewFragment, webView: WebView) {
        updateAmlInfo.launch(true)
    }
}
